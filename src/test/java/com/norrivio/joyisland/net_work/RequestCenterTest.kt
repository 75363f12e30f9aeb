/*
 * Calls RequestCenter's Retrofit calls synchronously with execute() against a local IslandServer,
 * checking both the parsed bodies and the server's own state. Authenticated calls take the token
 * from UserSession.gameToken, which signedIn fills from a newly created account and setUp and
 * tearDown clear. The cases cover SMS and one-tap sign-in, account calls that end in deletion,
 * paging through records, toggling likes and adding comments on moments, and the contact list.
 * Failed calls are checked through the HTTP code on the Response, since execute() returns it
 * instead of throwing.
 */
package com.norrivio.joyisland.net_work

import app.core.UserSession
import com.norrivio.joyisland.net_work.request.GetRecordRequest
import com.norrivio.joyisland.net_work.request.GetUserRequest
import com.norrivio.joyisland.net_work.request.MomentCommentRequest
import com.norrivio.joyisland.net_work.request.QueryBlockCheckRequest
import com.norrivio.joyisland.net_work.request.SendVerifyCodeRequest
import com.norrivio.joyisland.net_work.request.SignInSmsRequest
import com.norrivio.joyisland.net_work.request.SignInUmengRequest
import com.norrivio.joyisland.net_work.request.VerifyIdCardRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.IslandServer

@RunWith(RobolectricTestRunner::class)
class RequestCenterTest {

    private lateinit var server: IslandServer
    /**
     * The same number is used to sign in and as the key for looking up the account on the server.
     */
    private val mobile = "13900000001"

    @Before
    fun setUp() {
        server = IslandServer.start()
        UserSession.gameToken = ""
    }

    @After
    fun tearDown() {
        server.stop()
        UserSession.gameToken = ""
    }

    /** Signs the number in on the stand-in and keeps its game token as a login would. */
    private fun signedIn(): IslandServer.Account =
        server.createAccount(mobile).also { UserSession.gameToken = it.gameToken }

    @Test
    fun loginSignsInWithTheCodeSentOrTheOneTapToken() {
        val center = RequestCenter.instance
        // Inside apply, mobile would refer to the request's own field, so the test's number is
        // named through this@RequestCenterTest.
        val sent = center.sendVerificationCode(SendVerifyCodeRequest().apply { mobile = this@RequestCenterTest.mobile })
            .execute().body()!!
        assertEquals("Success", sent.code)
        // A code that was never sent is rejected with HTTP 400.
        assertEquals(400, center.signInSms(SignInSmsRequest(mobile, "12345x")).execute().code())

        // Signing in with the code the server last sent returns the game token of that number's
        // account.
        val login = center.signInSms(SignInSmsRequest(mobile, server.lastSmsCode())).execute().body()!!
        assertEquals(server.account(mobile).gameToken, login.data!!.game_token)
        // need_auth is true for this new account, which has not yet verified an ID.
        assertTrue(login.data!!.need_auth)

        // The one-tap token carries the number after "umverify:", and the server signs that number
        // into its own account.
        val oneTap = center.signInUmeng(SignInUmengRequest("umverify:13800138000")).execute().body()!!
        assertEquals(server.account("13800138000").gameToken, oneTap.data!!.game_token)
    }

    @Test
    fun accountCallsActForTheSignedInUser() {
        val account = signedIn()
        val center = RequestCenter.instance
        val refreshed = center.refreshToken().execute().body()!!
        // Refreshing returns the account's current token, and it is stored back so the next calls
        // use it.
        assertEquals(server.account(mobile).gameToken, refreshed.data!!.game_token)
        UserSession.gameToken = refreshed.data!!.game_token

        val verify = VerifyIdCardRequest().apply { real_name = "林小岛"; id_card = "110101199001011234" }
        assertEquals("Success", center.verifyIdCard(verify).execute().body()!!.code)
        assertTrue(server.account(mobile).isVerified)
        assertEquals(account.acid, center.getUser(GetUserRequest()).execute().body()!!.result!!.beingid)
        // The server reports this nickname as blocked.
        assertTrue(center.queryBlockCheck(QueryBlockCheckRequest("含有违禁词的昵称")).execute().body()!!.blocked)
        assertEquals(9, center.getHolidays().execute().body()!!.data!!.holidays!!.size)

        assertEquals("Success", center.deleteAccount().execute().body()!!.code)
        assertNull(server.account(mobile))
        // After deletion, the old token is refused with 401.
        assertEquals(401, center.refreshToken().execute().code())
    }

    @Test
    fun recordsPageByLastCreateAt() {
        signedIn()
        val center = RequestCenter.instance
        val first = center.getTopUpRecords(GetRecordRequest()).execute().body()!!.data!!
        // The first page holds 20 of the 25 top-up records and reports has_more.
        assertEquals(20, first.records!!.size)
        assertEquals(true, first.has_more)
        // Passing the last record's create_at asks for the page after it, which holds the
        // remaining 5 with has_more false.
        val second = center.getTopUpRecords(GetRecordRequest(first.records!!.last().create_at)).execute().body()!!.data!!
        assertEquals(5, second.records!!.size)
        assertEquals(false, second.has_more)
        // The 8 purchase records fit on one page.
        assertEquals(8, center.getPurchaseRecords(GetRecordRequest()).execute().body()!!.data!!.records!!.size)
    }

    @Test
    fun momentLikesToggleAndCommentsAppend() {
        val acid = signedIn().acid
        val center = RequestCenter.instance
        val first = center.getMomentList().execute().body()!!.moments!!.first()
        val id = first.id

        val liked = center.momentLike(MomentCommentRequest(id, acid, null, 4, null)).execute().body()!!.moment!!
        assertTrue(liked.isLiked)
        // A like marks the moment as liked and raises likeCount by one over the listed value.
        assertEquals(first.likeCount + 1, liked.likeCount)
        assertFalse(center.momentUnlike(MomentCommentRequest(id, acid)).execute().body()!!.moment!!.isLiked)
        // Unliking toggles it back, and the server's like set no longer contains the acid.
        assertFalse(server.likes(id!!).contains(acid))

        val commented = center.momentComment(MomentCommentRequest(id, acid, "真不错")).execute().body()!!.moment!!
        assertEquals("真不错", commented.comments!!.last().content)
        // The comment is appended as the last one, and the server's count for the moment grows by
        // one.
        assertEquals(first.commentCount + 1, server.comments(id).size)
    }

    @Test
    fun contactsListComesBack() {
        val contacts = RequestCenter.instance.getContactsList().execute().body()!!.contacts!!
        // The contacts come back in the order the server lists them.
        assertEquals(listOf("阿木", "小满", "青柠", "海盐", "南风"), contacts.map { it.nickname })
    }
}
