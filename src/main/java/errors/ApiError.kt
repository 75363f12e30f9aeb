package errors

/**
 * A failure the chat server reported in its body (or an upload failure): its status code and
 * message.
 */
data class ApiError(val code: String, val message: String)
