/*
 * Chat response for an avatar upload: stored file key and avatar URL.
 */
package com.norrivio.joyisland.net.chat.response

class AvatarUploadUrlResponse : ChatResponseBase() {
    var fileKey: String? = null
    var avatarUrl: String? = null
}
