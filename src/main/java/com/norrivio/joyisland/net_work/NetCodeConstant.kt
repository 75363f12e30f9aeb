/*
 * HTTP status codes, chat status values and server business codes that responses are compared
 * against. The string constants are matched case-sensitively, so "success" and "Success" are
 * distinct values.
 */
package com.norrivio.joyisland.net_work

object NetCodeConstant {

    // 聊天接口
    const val STATUS_SUCCESS = "success"
    /**
     * Chat code as an Int, separate from the string status above.
     */
    const val SUCCESS_CHAT = 0

    /**
     * http状态码
     */
    const val SUCCESS = 200
    /**
     * OTHER_DEVICE_LOGIN also equals 401, so matching one value matches the other.
     */
    const val UNAUTHORIZED = 401
    const val FORBIDDEN = 403
    const val NOT_FOUND = 404
    const val REQUEST_TIMEOUT = 408
    const val INTERNAL_SERVER_ERROR = 500
    const val BAD_GATEWAY = 502
    const val SERVICE_UNAVAILABLE = 503
    const val GATEWAY_TIMEOUT = 504

    /**
     * 服务端业务code
     */
    // 成功
    const val CODE_SUCCESS = "Success"

    // 账号签名密钥出错
    const val ACCOUNT_UUID_ACCESS_KEY_ERROR = 40111

    const val UNAUTHORIZED_ACCOUNT_KEY_EXPIRED = 40113

    // 登录过期
    const val LOGIN_EXPIRED = 40120

    // 签名过期
    const val SIGNATURE_EXPIRED = 40191

    // 其他设备登录
    const val OTHER_DEVICE_LOGIN = 401

    // 验证码错误弹框
    const val VERIFY_CODE_DIALOG = 40405

    // 注销登出时退出失败
    const val ERROR_CODE_DURING_LOGOUT = 140011

    // 注销时销毁key失败
    const val ERROR_CODE_DURING_DESTROY = 840029
}
