/*
 * Each invoke builds a new LogoutRoutine, runs it in the caller's scope, and returns once that
 * routine's invoke returns.
 */
package logout

import com.norrivio.joyisland.net_work.LogoutRoutine
import kotlinx.coroutines.CoroutineScope

/**
 * The logout run after a failed sign-in (the same as LogoutRoutine). [kind], [arg] and [mask] are
 * the launch-site leftovers of the compiled coroutine.
 */
class LogoutBlock(kind: Int, arg: Any?, mask: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LogoutRoutine().invoke(scope)
}
