/*
 * Coroutine body that inserts one ChatMessage through the chat DAO; it takes the application from
 * the context of the Unity handlers' controller.
 */
package app.tasks

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase
import com.norrivio.joyisland.ui.chat.dao.ChatMessage
import com.norrivio.joyisland.unity.UnityHandlers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Saves a chat message Unity sent (u2n_chat_message) into the chatMessages table, off the main
 * thread. [continuation] and [kind] are the launch-site leftovers of the compiled coroutine.
 */
class TaskCoroutine(
    private val handlers: UnityHandlers,
    private val record: ChatMessage,
    continuation: Continuation<*>?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = handlers.controller.mContext.application
        // The insert runs on the IO dispatcher, so the calling scope may sit on the main thread.
        // invoke returns only after the insert completes, and any exception it throws reaches the
        // caller.
        withContext(Dispatchers.IO) {
            ChatDatabase.getInstance(app).getChatDao().insertMessage(record)
        }
    }
}
