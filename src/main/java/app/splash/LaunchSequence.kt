/*
 * Chooses, by variant, one of three pointer-input routines and runs it on the PointerInputScope
 * for the GestureHost. Variant 0 runs HostScopeBlock inside coroutineScope. Variant 1 runs
 * ReadyCheckLoop for each gesture. Any other value wraps host callbacks and passes them to z.y_2
 * inside awaitEachGesture.
 */
package app.splash

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class LaunchSequence(
    private val scope: PointerInputScope,
    private val host: GestureHost,
    private val variant: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        when (variant) {
            // coroutineScope returns only after every child the block launches has finished.
            0 -> coroutineScope(HostScopeBlock(scope, host))
            1 -> scope.awaitEachGesture(ReadyCheckLoop(host))
            else -> {
                val onPress = PressHandler(host, 0)
                val firstAction = HostAction(host, 0)
                val secondAction = HostAction(host, 1)
                val hostCallback = A0.h0_2(5, host)
                // Tap detection per gesture, wired to the host's callbacks.
                scope.awaitEachGesture(
                    z.y_2(
                        z.x_2.f,
                        t6.x_2(),
                        null,
                        PressAdapter(3, onPress),
                        hostCallback,
                        secondAction,
                        f0.i_2(13, firstAction),
                        null
                    )
                )
            }
        }
    }
}
