/*
 * Declares the HTTP contract that Retrofit turns into the proxy RequestCenter calls. Each method's
 * annotations give the verb and path: @Body parameters become the request body, @Query parameters
 * go into the URL and @Header adds a header. Methods under "native/" carry a base_url header whose
 * Kotlin default is "game_service", so callers that omit it still send that value; methods under
 * "/api/" send no such header. queryBlockCheck, getTopUpRecords and getPurchaseRecords take a
 * non-null body, while the other body parameters are declared nullable.
 */
package com.norrivio.joyisland.net_work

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths with a leading "/" resolve from the host root, dropping the base URL's own path, while
 * paths without it are appended to the base URL; moving a slash changes which server path is hit.
 * In getMomentList, Retrofit omits a query parameter whose value is null. For example,
 * getMomentList() requests /api/moments/list?pageSize=20, and passing lastId "abc" adds
 * &lastId=abc. The query key for beingId is spelled "beingid". RequestCenter always passes its own
 * pageSize explicitly, so the default of 20 here only applies to direct callers.
 */
interface RequestService {

    /**
     * 发送验证码
     */
    @POST("native/send_sms")
    fun sendVerificationCode(
        @Body requestBean: SendVerifyCodeRequest?,
        @Header("base_url") baseUrl: String = "game_service"
    ): Call<SendVerifyCodeResponse>

    /**
     * 用户使用短信验证码登录
     */
    @POST("native/signin_by_sms")
    fun signInSms(
        @Body requestBean: SignInSmsRequest?,
        @Header("base_url") baseUrl: String = "game_service"
    ): Call<PhoneVerifyLoginResponse>

    /**
     *用户使用友盟一键登录
     */
    @POST("native/signin_by_umeng")
    fun signInUmeng(
        @Body requestBean: SignInUmengRequest?,
        @Header("base_url") baseUrl: String = "game_service"
    ): Call<PhoneVerifyLoginResponse>

    /**
     *用户使用taptap登录
     */
    @POST("native/signin_by_taptap")
    fun signInTapTap(
        @Body requestBean: SignInTapTapRequest?,
        @Header("base_url") baseUrl: String = "game_service"
    ): Call<PhoneVerifyLoginResponse>


    /**
     *校验用户的账号冻结状态
     */
    @POST("/api/query_block/check")
    fun queryBlockCheck(@Body requestBean: QueryBlockCheckRequest): Call<QueryBlockCheckResponse>

    /**
     * 刷新token
     */
    @POST("native/refresh_token")
    fun refreshToken(@Header("base_url") baseUrl: String = "game_service"): Call<PhoneVerifyLoginResponse>

    /**
     * 实名认证
     */
    @POST("native/verify_id_card")
    fun verifyIdCard(
        @Body requestBean: VerifyIdCardRequest?,
        @Header("base_url") baseUrl: String = "game_service"
    ): Call<BaseResponse>


    /**
     * 账号注销
     */
    @POST("native/delete_account")
    fun deleteAccount(@Header("base_url") baseUrl: String = "game_service"): Call<BaseResponse>

    /**
     * 拉取充值交易记录
     */
    @POST("native/get_top_up_records")
    fun getTopUpRecords(
        @Body requestBean: GetRecordRequest,
        @Header("base_url") baseUrl: String = "game_service"
    ): Call<GetTopUpRecordResponse>

    /**
     * 拉取消费交易记录
     */
    @POST("native/get_purchase_records")
    fun getPurchaseRecords(
        @Body requestBean: GetRecordRequest,
        @Header("base_url") baseUrl: String = "game_service"
    ): Call<GetPurchaseRecordResponse>

    /**
     * 用户信息
     */
    @POST("/api/get_user")
    fun getUser(
        @Body requestBean: GetUserRequest?
    ): Call<GetUserResponse>

    /**
     * 获取节假日
     */
    @POST("native/get_holidays")
    fun getHolidays(
        @Header("base_url") baseUrl: String = "game_service"
    ): Call<GetHolidaysResponse>

    /**
     * 联系人列表
     */
    @GET("/api/contacts/get_contacts_list")
    fun getContactsList(): Call<ContactResponseBean>


    /**
     *获取动态列表
     */
    @GET("/api/moments/list")
    fun getMomentList(
        @Query("beingid") beingId: String? = null,
        @Query("pageSize") pageSize: Int = 20,
        @Query("lastId") lastId: String? = null
    ): Call<MomentResponse>


    /**
     *点赞
     */
    @POST("/api/moments/user_like")
    fun momentLike(@Body requestBean: MomentCommentRequest?): Call<MomentSingleResponse>

    /**
     *取消点赞
     */
    @POST("/api/moments/user_unlike")
    fun momentUnlike(@Body requestBean: MomentCommentRequest?): Call<MomentSingleResponse>

    /**
     *评论
     */
    @POST("/api/moments/user_comment")
    fun momentComment(@Body requestBean: MomentCommentRequest?): Call<MomentSingleResponse>
}
