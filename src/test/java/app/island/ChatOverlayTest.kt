/*
 * Robolectric tests of the contact picker and the chat overlay of the game activity, driven
 * through Unity messages (inject, sentToUnity) and a local IslandServer. Each test starts the
 * server and the activity fresh. The helpers read the Compose semantics tree of the overlay or the
 * picker sheet, poll with waitFor until a node appears, and click through OnClick actions.
 * openChatWith is the usual entry point: it opens the picker, taps a contact and returns a lookup
 * for the overlay.
 */
package app.island

import android.os.Looper
import android.view.Choreographer
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.login.BlockUserFragment
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.norrivio.joyisland.ui.chat.dao.ChatDatabase
import com.norrivio.joyisland.ui.chat.dao.ChatMessage
import com.norrivio.joyisland.unity.UnityManager
import com.unity3d.player.UnityPlayer
import identity.verify.ContactPickerFragment
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.IslandServer
import testkit.inject
import testkit.sentToUnity
import ui.sheet.BaseBottomSheetFragment

/** The chat overlay of a picked being, over the game activity. */
@RunWith(RobolectricTestRunner::class)
class ChatOverlayTest {
    private lateinit var server: IslandServer
    private lateinit var controller: ActivityController<IslandUnityActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // Runs before the activity composes anything, so this test's first frames go to this
        // test's Choreographer.
        rebindComposeDispatcher()
        // Started before the activity, so the app's requests made during setup reach it.
        server = IslandServer.start()
        // Cleared so that sentToUnity sees only this test's messages.
        UnityPlayer.sentMessages.clear()
        controller = Robolectric.buildActivity(IslandUnityActivity::class.java).setup()
        idle()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    /**
     * Compose keeps one main dispatcher per JVM, bound to the Choreographer of the first test; when an earlier test
     * ended with a frame or a dispatch queued, Robolectric dropped it and the dispatcher never runs again (its
     * "scheduled" flags stay set). Point it at this test's Choreographer and let it schedule again.
     */
    private fun rebindComposeDispatcher() {
        // The fields are found by name through reflection; a name missing from the class makes
        // getDeclaredField throw NoSuchFieldException in setUp.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun set(owner: Any, name: String, value: Any) =
            owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set(dispatcher, "choreographer", Choreographer.getInstance())
        set(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        set(dispatcher, "scheduledTrampolineDispatch", false)
        set(dispatcher, "scheduledFrameDispatch", false)
    }

    /**
     * Advances the main looper's clock by 20 ms by default, running the tasks and frames that fall
     * due.
     */
    private fun idle(millis: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * The ComposeView's first child is the Compose root. false asks for the unmerged tree, where a
     * button's label is a child node, which is why sendButton checks children and click climbs to
     * parents.
     */
    private fun nodes(view: ComposeView) = (view.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(false)

    private fun waitFor(view: () -> ComposeView?, what: String, find: (SemanticsNode) -> Boolean): SemanticsNode {
        // Runs up to 150 rounds, each with 20 ms of looper time and 20 ms of real sleep, so
        // background work such as server calls and database reads can finish in real time. The
        // view is looked up again every round because it may appear late.
        repeat(150) {
            view()?.getChildAt(0)?.requestLayout()
            idle()
            view()?.let { v -> nodes(v).firstOrNull(find)?.let { return it } }
            Thread.sleep(20)
        }
        // On timeout, the failure lists the texts of every node shown, or null when there is no
        // view.
        throw AssertionError("not shown: $what; shown: " + view()?.let { v -> nodes(v).map(::texts) })
    }

    private fun withText(text: String): (SemanticsNode) -> Boolean = { text in texts(it) }

    /** Clicks the node or the nearest clickable one around it. */
    private fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node
        // Climbs to the first ancestor with an OnClick action; n!! throws if none has one.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun overlay(): ComposeView? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The last ComposeView under the content view is the one added most recently; the result
        // is null when there is none.
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ComposeView>().lastOrNull()
    }

    private fun sendButton(view: () -> ComposeView?) = waitFor(view, "send") { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && n.children.any { "\u53d1\u9001" in texts(it) }
    }

    /**
     * The ContactPickerFragment sits among a bottom sheet's child fragments; its view is null
     * until created, which gives null here.
     */
    private fun picker() = activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetFragment>()
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ContactPickerFragment>().firstOrNull()?.view as ComposeView?

    /** Unity's ShowNativeChats, then a tap on the contact: the chat overlay over the game. */
    private fun openChatWith(nickname: String): () -> ComposeView? {
        inject("ShowNativeChats")
        click(waitFor(::picker, "contact", withText(nickname)))
        // Returns the lookup itself rather than the view, so each later wait finds the overlay
        // afresh.
        return ::overlay
    }

    @Test
    fun contactsSheetListsTheServerContacts() {
        inject("ShowNativeChats")
        for (name in listOf("\u963f\u6728", "\u5c0f\u6ee1", "\u9752\u67e0")) waitFor(::picker, name, withText(name))
    }

    @Test
    fun pickedChatShowsEmptyWithSendDisabledAndReportOpensTheBlockSheet() {
        val chat = openChatWith("\u6d77\u76d0")
        waitFor(chat, "title", withText("\u6d77\u76d0"))
        waitFor(chat, "AI note", withText("\u5185\u5bb9\u7531AI\u751f\u6210"))
        waitFor(chat, "empty text", withText("\u5f00\u59cb\u804a\u5929\u5427\uff01"))
        // Disabled is a semantics flag on the clickable node that holds the send label.
        assertTrue("blank input keeps Send disabled", sendButton(chat).config.contains(SemanticsProperties.Disabled))

        click(waitFor(chat, "report", withText("\u4e3e\u62a5")))
        idle(400)
        // The report sheet is found by its tag prefix and must hold a BlockUserFragment page.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetFragment>()
            .firstOrNull { it.tag.orEmpty().startsWith("dialog_report_") }
        assertNotNull(sheet)
        assertTrue(sheet!!.childFragmentManager.fragments.any { it is BlockUserFragment })
    }

    @Test
    fun typedMessageGoesToUnityAndItsEchoShows() {
        val chat = openChatWith("\u9752\u67e0")
        val field = waitFor(chat, "input") { it.config.contains(SemanticsActions.SetText) }
        // Text is entered through the field's SetText action, the way a user edit would be.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("see you at noon"))
        idle()
        val send = sendButton(chat)
        assertFalse(send.config.contains(SemanticsProperties.Disabled))
        click(send)
        // single() also asserts that exactly one chat message went to Unity.
        val sent = sentToUnity("n2u_chat_message").single().meta!!
        assertEquals("being-003", sent["chat_id"])
        assertEquals("see you at noon", sent["text"])
        // Sending clears the input field.
        waitFor(chat, "cleared input") { it.config.contains(SemanticsActions.SetText) && it.config.getOrNull(SemanticsProperties.EditableText)?.text == "" }

        // The echo reuses the from_id taken from the outgoing message.
        inject("u2n_chat_message", mapOf("chatId" to "being-003", "fromId" to sent["from_id"], "toId" to "being-003", "text" to "see you at noon"))
        waitFor(chat, "echoed message", withText("see you at noon"))
    }

    @Test
    fun backClosesTheOverlay() {
        val chat = openChatWith("\u963f\u6728")
        waitFor(chat, "title", withText("\u963f\u6728"))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Back removes the overlay view, and UnityManager no longer reports it as showing.
        assertNull(overlay())
        assertFalse(UnityManager.instance.isComposeOverlayShowing())
    }

    @Test
    fun storedMessagesShowInTheList() {
        val db = ChatDatabase.getInstance(activity.application)
        // The insert runs on its own thread and is joined, so the row exists before the chat is
        // opened.
        Thread { db.getChatDao().insertMessage(ChatMessage(1L, "being-002", "being-002", "me", "hello there", "", 1000L, "success", "")) }
            .apply { start(); join() }
        // The stored message for being-002 must show in the opened chat.
        waitFor(openChatWith("\u5c0f\u6ee1"), "stored message", withText("hello there"))
    }
}
