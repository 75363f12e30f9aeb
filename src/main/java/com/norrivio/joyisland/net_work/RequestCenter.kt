/*
 * Gives the rest of the app one place to obtain Retrofit calls for the game server's login,
 * account, transaction-record, user, contact and moment endpoints. Each public method forwards its
 * arguments to the matching RequestService method on interfaceInstance and returns the Call
 * without running it. The caller chooses execute or enqueue, and a Retrofit Call may only be run
 * once. Wrappers for the "native/" endpoints never pass a baseUrl argument, so they always send
 * the service's "game_service" header default. The companion object holds the endpoint paths as
 * string constants beside the instance accessor.
 */
package com.norrivio.joyisland.net_work

import com.norrivio.joyisland.net_work.interceptors.TokenInterceptor
import com.norrivio.joyisland.net_work.request.GetRecordRequest
import com.norrivio.joyisland.net_work.request.GetUserRequest
import com.norrivio.joyisland.net_work.request.MomentCommentRequest
import com.norrivio.joyisland.net_work.request.QueryBlockCheckRequest
import com.norrivio.joyisland.net_work.request.SendVerifyCodeRequest
import com.norrivio.joyisland.net_work.request.SignInSmsRequest
import com.norrivio.joyisland.net_work.request.SignInTapTapRequest
import com.norrivio.joyisland.net_work.request.SignInUmengRequest
import com.norrivio.joyisland.net_work.request.VerifyIdCardRequest
import com.norrivio.joyisland.net_work.response.BaseResponse
import com.norrivio.joyisland.net_work.response.ContactResponseBean
import com.norrivio.joyisland.net_work.response.GetHolidaysResponse
import com.norrivio.joyisland.net_work.response.GetPurchaseRecordResponse
import com.norrivio.joyisland.net_work.response.GetTopUpRecordResponse
import com.norrivio.joyisland.net_work.response.GetUserResponse
import com.norrivio.joyisland.net_work.response.MomentResponse
import com.norrivio.joyisland.net_work.response.MomentSingleResponse
import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse
import com.norrivio.joyisland.net_work.response.QueryBlockCheckResponse
import com.norrivio.joyisland.net_work.response.SendVerifyCodeResponse

import retrofit2.Call

/**
 * 网络请求统一由此类完成
 *
 */
class RequestCenter private constructor() {
    /**
     * Built at construction of each RequestCenter. The builder receives the base URL and the
     * RequestService interface, runs createDefaultInterceptors, adds a TokenInterceptor after that
     * and passes false to openLog. create() then yields the proxy that every wrapper below calls
     * into.
     */
    private val interfaceInstance: RequestService =
        IslandRetrofitManager.Builder(
            "https://game-server.example/api/v1/",
            RequestService::class.java
        )
            .createDefaultInterceptors()
            .addInterceptor(TokenInterceptor())
            .openLog(false)
            .create()

    companion object {
        // This is a custom getter rather than a stored value, so every read constructs a new
        // RequestCenter and repeats the builder chain above. Two reads of instance never return
        // the same object.
        val instance: RequestCenter
            get() = RequestCenter()

        //基础服务
        const val SEND_VERIFICATION_CODE = "native/send_sms"
        const val VERIFY_ID_CARD = "native/verify_id_card"//实名认证
        const val DELETE_ACCOUNT = "native/delete_account"//注销账号
        const val REFRESH_TOKEN = "native/refresh_token"//刷新token

        //登录注册
        const val SIGN_IN_BY_UMENG = "native/signin_by_umeng"//一键登录
        const val SIGNIN_BY_SMS = "native/signin_by_sms"//短信登录
        const val SIGNIN_BY_TAPTAP = "native/signin_by_taptap"//taptap登录
        // Unlike the "native/" paths above, this one starts with "/", so it drops the "/api/v1/"
        // part of the base URL. Its service method also sends no base_url header.
        const val QUERY_BLOCK_CHECK = "/api/query_block/check"//校验账号冻结状态

        const val GET_HOLIDAYS = "native/get_holidays"//节假日

        //交易记录
        const val GET_PURCHASE_RECORDS = "native/get_purchase_records"
        // Both record endpoints take the same GetRecordRequest body and differ only in path and
        // response type.
        const val GET_TOP_UP_RECORDS = "native/get_top_up_records"

        //用户
        const val GET_USER = "/api/get_user"
        // Requested as a GET with no body or parameters. Among the "/api" paths here, only this
        // one and the moment list are GETs; the rest are POSTs.
        const val GET_CONTACTS_LIST = "/api/contacts/get_contacts_list"

        //动态
        const val GET_MOMENT_LIST = "/api/moments/list"
        // Like, unlike and comment all take a MomentCommentRequest body and answer with a
        // MomentSingleResponse in the methods below.
        const val MOMENT_COMMENT = "/api/moments/user_comment"
        const val MOMENT_LIKE = "/api/moments/user_like"
        const val MOMENT_UNLIKE = "/api/moments/user_unlike"
    }

    /**
     * 发送验证码
     */
    fun sendVerificationCode(requestBean: SendVerifyCodeRequest?): Call<SendVerifyCodeResponse> =
        interfaceInstance.sendVerificationCode(requestBean)

    /**
     * 用户使用短信验证码登录
     */
    fun signInSms(requestBean: SignInSmsRequest?): Call<PhoneVerifyLoginResponse> =
        interfaceInstance.signInSms(requestBean)


    /**
     *用户使用友盟一键登录
     */
    fun signInUmeng(requestBean: SignInUmengRequest?): Call<PhoneVerifyLoginResponse> =
        interfaceInstance.signInUmeng(requestBean)

    /**
     *用户使用taptap登录
     */
    fun signInTapTap(requestBean: SignInTapTapRequest?): Call<PhoneVerifyLoginResponse> =
        interfaceInstance.signInTapTap(requestBean)

    /**
     *校验用户的账号冻结状态
     */
    fun queryBlockCheck(requestBean: QueryBlockCheckRequest): Call<QueryBlockCheckResponse> =
        interfaceInstance.queryBlockCheck(requestBean)

    /**
     * 刷新token
     */
    fun refreshToken(): Call<PhoneVerifyLoginResponse> = interfaceInstance.refreshToken()

    /**
     * 实名认证
     */
    fun verifyIdCard(requestBean: VerifyIdCardRequest?): Call<BaseResponse> =
        interfaceInstance.verifyIdCard(requestBean)


    /**
     * 账号注销
     */
    fun deleteAccount(): Call<BaseResponse> = interfaceInstance.deleteAccount()

    /**
     * 拉取充值交易记录
     */
    fun getTopUpRecords(request: GetRecordRequest): Call<GetTopUpRecordResponse> =
        interfaceInstance.getTopUpRecords(request)

    /**
     * 拉取消费交易记录
     */
    fun getPurchaseRecords(request: GetRecordRequest): Call<GetPurchaseRecordResponse> =
        interfaceInstance.getPurchaseRecords(request)

    /**
     * 用户信息
     */
    fun getUser(requestBean: GetUserRequest?): Call<GetUserResponse> =
        interfaceInstance.getUser(requestBean)

    /**
     * 获取节假日
     */
    fun getHolidays(): Call<GetHolidaysResponse> = interfaceInstance.getHolidays()


    /**
     * 联系人列表
     */
    fun getContactsList(): Call<ContactResponseBean> = interfaceInstance.getContactsList()


    /**
     *获取动态列表
     */
    fun getMomentList(
        beingId: String? = null,
        pageSize: Int = 20,
        lastId: String? = null
    ): Call<MomentResponse> = interfaceInstance.getMomentList(beingId, pageSize, lastId)


    /**
     *点赞
     */
    fun momentLike(requestBean: MomentCommentRequest?): Call<MomentSingleResponse> =
        interfaceInstance.momentLike(requestBean)

    /**
     *取消点赞
     */
    fun momentUnlike(requestBean: MomentCommentRequest?): Call<MomentSingleResponse> =
        interfaceInstance.momentUnlike(requestBean)

    /**
     *评论
     */
    fun momentComment(requestBean: MomentCommentRequest?): Call<MomentSingleResponse> =
        interfaceInstance.momentComment(requestBean)
}
