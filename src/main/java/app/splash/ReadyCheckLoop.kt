/*
 * Provides the body of a pointer-event loop, in one of two modes set by the constructor that was
 * used. The owner mode calls markStarted on the first down, then calls markDone once that same
 * pointer is no longer pressed. The context and probe mode reruns a given gesture block for as
 * long as the context is active. Between runs it waits for every pointer to lift.
 */
package app.splash

import androidx.compose.foundation.gestures.awaitAllPointersUp
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

/**
 * Only these two constructors can set variant. Variant 0 always has owner set and variant 1 always
 * has context and probe set, so the !! reads below cannot fail.
 */
class ReadyCheckLoop private constructor(
    private val variant: Int,
    private val owner: GestureHost?,
    private val context: CoroutineContext?,
    private val probe: (suspend AwaitPointerEventScope.() -> Unit)?
) : suspend AwaitPointerEventScope.() -> Unit {

    constructor(owner: GestureHost) : this(0, owner, null, null)

    constructor(context: CoroutineContext, probe: suspend AwaitPointerEventScope.() -> Unit) :
        this(1, null, context, probe)

    override suspend fun invoke(scope: AwaitPointerEventScope) {
        when (variant) {
            0 -> {
                val host = owner!!
                // With requireUnconsumed = false, a down that another handler already consumed
                // still starts the check.
                val first = scope.awaitFirstDown(requireUnconsumed = false)
                host.markStarted()
                // Wait until the pointer that went down is no longer pressed.
                while (true) {
                    val mainResult = scope.awaitPointerEvent(PointerEventPass.Main)
                    var matched = false
                    for (item in mainResult.changes) {
                        if (item.id == first.id && item.pressed) {
                            matched = true
                            break
                        }
                    }
                    // The loop ends once the first pointer is missing from the event or released.
                    // Other pointers still held down do not keep it going.
                    if (!matched) {
                        break
                    }
                }
                host.markDone()
            }
            else -> {
                val currentContext = context!!
                val gesture = probe!!
                // Runs the gesture repeatedly, waiting for all pointers to lift between runs.
                while (currentContext.isActive) {
                    try {
                        gesture(scope)
                        scope.awaitAllPointersUp()
                    } catch (e: CancellationException) {
                        if (currentContext.isActive) {
                            scope.awaitAllPointersUp()
                        } else {
                            throw e
                        }
                    }
                }
            }
        }
    }
}
