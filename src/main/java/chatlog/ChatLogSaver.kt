/*
 * Coroutine body that builds one LogChat from its constructor values and inserts it through the
 * chat DAO, using the application of the Unity controller's context.
 */
package chatlog

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase
import com.norrivio.joyisland.ui.chat.dao.LogChat
import com.norrivio.joyisland.unity.UnityCenterController
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves one chat log line Unity sent (u2n_log_chat) into the log_chat table; launched on the IO
 * dispatcher. [continuation] and [kind] are the launch-site leftovers of the compiled coroutine.
 */
class ChatLogSaver(
    private val uid: String,
    private val chatId: String,
    private val speaker: String?,
    private val speakTo: String?,
    private val speakerName: String?,
    private val speakToName: String?,
    private val content: String?,
    private val createTime: Long,
    private val others: String?,
    continuation: Continuation<*>?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No dispatcher switch happens here, so the insert runs on whichever dispatcher the
        // launching scope uses.
        val app = UnityCenterController.instance.mContext.application
        // Constructor values go into LogChat in declaration order, and nullable values are passed
        // on unchanged.
        ChatDatabase.getInstance(app).getChatDao()
            .insertLog(LogChat(uid, chatId, speaker, speakTo, speakerName, speakToName, content, createTime, others))
    }
}
