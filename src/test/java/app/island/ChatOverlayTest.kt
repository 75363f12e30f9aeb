package app.island

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.login.BlockUserFragment
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.norrivio.joyisland.ui.chat.dao.ChatDatabase
import com.norrivio.joyisland.ui.chat.dao.ChatMessage
import com.unity3d.player.UnityPlayer
import app.chat.ui.ReportButtonContent
import app.chat.ui.ReportDialogAction
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.IslandServer
import ui.sheet.BaseBottomSheetFragment
import java.time.Duration

/** The chat overlay of a picked being, over the game activity. */
@RunWith(RobolectricTestRunner::class)
class ChatOverlayTest {
    private lateinit var server: IslandServer
    private lateinit var controller: ActivityController<IslandUnityActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        server = IslandServer.start()
        UnityPlayer.sentMessages.clear()
        controller = Robolectric.buildActivity(IslandUnityActivity::class.java).setup()
        idle()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    private fun idle(millis: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun nodes(view: ComposeView) = (view.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(false)

    private fun waitFor(view: () -> ComposeView?, what: String, find: (SemanticsNode) -> Boolean): SemanticsNode {
        repeat(150) {
            view()?.getChildAt(0)?.requestLayout()
            idle()
            view()?.let { v -> nodes(v).firstOrNull(find)?.let { return it } }
            Thread.sleep(20)
        }
        throw AssertionError("not shown: $what; shown: " + view()?.let { v -> nodes(v).map(::texts) })
    }

    private fun withText(text: String): (SemanticsNode) -> Boolean = { text in texts(it) }

    /** Clicks the node or the nearest clickable one around it. */
    private fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun overlay(): ComposeView? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ComposeView>().lastOrNull()
    }

    private fun sendButton(view: () -> ComposeView?) = waitFor(view, "send") { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && n.children.any { "\u53d1\u9001" in texts(it) }
    }

    /** The chat overlay the contact pick opens (ComposeOverlayManager.showContentView's view). */
    private fun openChatWith(id: String, nickname: String): () -> ComposeView? {
        ReportDialogAction(3, activity, ReportButtonContent(id, nickname, "")).invoke()
        return ::overlay
    }

    @Test
    fun overlayShowsTheEmptyChatWithSendDisabledAndReportOpensTheBlockSheet() {
        val chat = openChatWith("being-004", "\u6d77\u76d0")
        waitFor(chat, "title", withText("\u6d77\u76d0"))
        waitFor(chat, "AI note", withText("\u5185\u5bb9\u7531AI\u751f\u6210"))
        waitFor(chat, "empty text", withText("\u5f00\u59cb\u804a\u5929\u5427\uff01"))
        assertTrue("blank input keeps Send disabled", sendButton(chat).config.contains(SemanticsProperties.Disabled))

        click(waitFor(chat, "report", withText("\u4e3e\u62a5")))
        idle(400)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetFragment>()
            .firstOrNull { it.tag.orEmpty().startsWith("dialog_report_") }
        assertNotNull(sheet)
        assertTrue(sheet!!.childFragmentManager.fragments.any { it is BlockUserFragment })
    }

    @Test
    fun storedMessagesShowInTheList() {
        val db = ChatDatabase.query(activity.application)
        Thread { db.getChatDao().insertMessage(ChatMessage(1L, "being-002", "being-002", "me", "hello there", "", 1000L, "success", "")) }
            .apply { start(); join() }
        waitFor(openChatWith("being-002", "\u5c0f\u6ee1"), "stored message", withText("hello there"))
    }
}
