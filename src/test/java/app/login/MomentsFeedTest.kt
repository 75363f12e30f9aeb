/*
 * Drives the moments sheet and the block/report sheet inside IslandUnityActivity, with an
 * IslandServer and a fresh account behind them. Each test opens a sheet the way the game does,
 * finds the page in the sheet's fragmentContainer, then acts on RecyclerView rows and checks the
 * adapter and the server's own records. setUp must create the account and set UserSession.acid
 * before the activity is built, and tearDown destroys the activity before the server stops. The
 * statics DialogHelper.loadingDialog and UserSession.acid are reset around each test so one test's
 * dialog or session cannot leak into the next.
 */
package app.login

import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.ui.ReportDialogAction
import app.comment.MomentViewHolder
import app.core.AppUtils
import app.core.ToastUtils
import app.core.UserSession
import app.ui.DialogHelper
import com.norrivio.joyisland.R
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.umeng.analytics.MobclickAgent
import loadstate.ListState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.IslandServer
import testkit.idle
import testkit.inject
import testkit.waitFor
import ui.sheet.BaseBottomSheetFragment

/** The moments sheet (Unity ShowNativeMoments) and the report/block sheet, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MomentsFeedTest {

    private lateinit var server: IslandServer
    private lateinit var controller: ActivityController<IslandUnityActivity>
    private lateinit var account: IslandServer.Account

    @Before
    fun setUp() {
        server = IslandServer.start()
        // Reset because it is static: the report test later asserts it becomes non-null, which a
        // leftover dialog would satisfy on its own.
        DialogHelper.loadingDialog = null
        account = server.createAccount("13800138001")
        UserSession.acid = account.acid
        // setup() takes the activity through create, start and resume, so the session set above is
        // already in place when it first runs.
        controller = Robolectric.buildActivity(IslandUnityActivity::class.java).setup()
        idle()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
        UserSession.acid = null
    }

    private fun openMoments(): MomentsFragment {
        inject("ShowNativeMoments")
        // The newest sheet is last in the activity's fragment list; if anything other than the
        // moments page sits in its container the cast throws.
        val sheet = controller.get().supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetFragment>().last()
        return sheet.childFragmentManager.findFragmentById(R.id.fragmentContainer) as MomentsFragment
    }

    private fun row(page: MomentsFragment, position: Int): MomentViewHolder {
        val list = page.binding.recyclerView
        // Only laid-out rows have view holders, so the list is scrolled and idled first; an
        // unbound position would give null and fail the cast.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position) as MomentViewHolder
    }

    /**
     * Throws if any adapter item has no moment.
     */
    private fun texts(page: MomentsFragment) = page.getAdapter().items.map { it.moment!!.content }

    @Test
    fun feedListsTheMomentsAndPagesOnToNoMore() {
        // The server already holds six moments, so these land at rows 6 and 7, and the fourteen
        // text-only ones follow: 22 in all.
        server.addMoment("being-002", "四张图", listOf("a.png", "b.png", "c.png", "d.png"))
        server.addMoment("being-003", "一张图", listOf("e.png"))
        repeat(14) { server.addMoment("being-004", "旧动态$it", null) }
        val page = openMoments()
        // A first page of 20 covers the six existing moments, the two with images and old moments
        // 0 to 11.
        assertTrue(waitFor { page.getAdapter().itemCount >= 20 })
        assertTrue(MobclickAgent.CALLS.contains("onPageStart:Event_View_MomentsMain"))
        assertEquals("今天在岛上种了一棵苹果树，等它结果。", texts(page)[0])
        assertEquals("四张图", row(page, 6).binding.content.text.toString())
        // Rows 6 and 7 must show one image view per URL given: 4 and 1.
        assertEquals(listOf(4, 1), listOf(6, 7).map { row(page, it).binding.images.childViews.size })
        // Each liker's and commenter's whole name is bold, up to the separator.
        val likes = row(page, 0).binding.likes.text as Spanned
        val comment = (row(page, 0).binding.comments.getChildAt(0) as TextView).text as Spanned
        // Takes bold spans 0 and 1 of the likes line and span 0 of the first comment, and cuts out
        // the text each one covers.
        assertEquals(listOf("小满", "青柠", "海盐"), listOf(likes, likes, comment).zip(listOf(0, 1, 0)).map { (text, i) ->
            val bold = text.getSpans(0, text.length, StyleSpan::class.java)[i]
            text.substring(text.getSpanStart(bold), text.getSpanEnd(bold))
        })

        // The footer at the end asks for the page after the oldest moment shown.
        page.binding.recyclerView.scrollToPosition(page.getAdapter().itemCount)
        // 22 minus the 20 already shown leaves 2, the last two old moments, after which no further
        // page is asked for.
        assertTrue(waitFor { page.getAdapter().itemCount == 22 })
        assertEquals(listOf("旧动态12", "旧动态13"), texts(page).takeLast(2))
        assertEquals(ListState.NO_MORE, page.concatAdapter!!.stateHolder.state)

        // Pull-to-refresh starts again from the newest page and replaces the list.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(page.binding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field and
        // called directly, so no drag gesture is needed; the count dropping from 22 back to 20
        // shows the list was replaced, not appended to.
        assertTrue(waitFor { page.getAdapter().itemCount == 20 })
        // No moment may appear twice after the reload.
        assertEquals(texts(page).distinct(), texts(page))
        assertEquals("今天在岛上种了一棵苹果树，等它结果。", texts(page)[0])
    }

    @Test
    fun likeUnlikeAndCommentUpdateTheRowAndTheServer() {
        val page = openMoments()
        // With nothing added the feed holds only the six the server starts with; the checks below
        // show row 1 is m-2 and row 2 is m-3.
        assertTrue(waitFor { page.getAdapter().itemCount == 6 })
        row(page, 1).binding.likeButton.performClick()
        assertTrue(waitFor { server.likes("m-2").contains(account.acid) })
        assertTrue(waitFor { page.getAdapter().items[1].moment!!.isLiked == true })
        // The liker's own nickname must now appear in the row's likes line.
        assertTrue(row(page, 1).binding.likes.text.contains(account.nickname))

        // A second click on the same button must undo the like on both the server and the adapter
        // item.
        row(page, 1).binding.likeButton.performClick()
        assertTrue(waitFor { !server.likes("m-2").contains(account.acid) })
        assertTrue(waitFor { page.getAdapter().items[1].moment!!.isLiked == false })

        row(page, 2).binding.commentButton.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The spaces around the text must be trimmed: the server has to hold the bare string.
        dialog.findViewById<EditText>(R.id.input)!!.setText("  好看！ ")
        // Dismissing the dialog, with no send button pressed, is what submits the comment.
        dialog.dismiss()
        assertTrue(waitFor { server.comments("m-3").any { it.content == "好看！" } })
        // m-3 had no comments, so one child view means the new comment was added to the row.
        assertTrue(waitFor { row(page, 2).binding.comments.childCount == 1 })
    }

    @Test
    fun feedbackPanelHidesWithItsToast() {
        val page = openMoments()
        assertTrue(waitFor { page.getAdapter().itemCount == 6 })
        // The reply control on row 0 opens publishLayout; switching to the second tab must close
        // it and leave the submit toast.
        row(page, 0).itemView.findViewById<android.view.View>(R.id.moment_item_reply)!!.performClick()
        assertEquals(android.view.View.VISIBLE, page.binding.publishLayout.visibility)
        page.binding.tabSecond.performClick()
        assertEquals(android.view.View.GONE, page.binding.publishLayout.visibility)
        assertEquals("反馈已提交", ToastUtils.lastMessage)
    }

    private fun openBlockSheet(): BlockUserFragment {
        // Invokes the report action for being-002 directly, which opens a sheet holding
        // BlockUserFragment.
        ReportDialogAction(0, "being-002", "小满").invoke()
        idle()
        val sheet = controller.get().supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetFragment>().last()
        return sheet.childFragmentManager.findFragmentById(R.id.fragmentContainer) as BlockUserFragment
    }

    @Test
    fun blockSwitchPersistsAndReportEndsWithItsToast() {
        val first = openBlockSheet()
        assertFalse(first.getSwitchBlock().isChecked)
        first.getSwitchBlock().performClick()
        idle(600)
        // The key is block, then the viewer's acid, then the blocked id, so the flag is kept per
        // viewer and per target.
        assertEquals(true, AppUtils.getPref(false, "block" + account.acid + "being-002"))
        val page = openBlockSheet()
        // A fresh sheet reads the same pref, so the switch comes up on.
        assertTrue(page.getSwitchBlock().isChecked)

        page.binding.reportButton.performClick()
        assertTrue(DialogHelper.loadingDialog != null)
        // The loading dialog is up at once; after 1100 ms of idling it has given way to the
        // success toast.
        idle(1100)
        assertEquals("举报成功", ToastUtils.lastMessage)
    }
}
