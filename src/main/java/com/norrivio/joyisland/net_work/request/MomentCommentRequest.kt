package com.norrivio.joyisland.net_work.request

/**
 * Body shared by the moment like, unlike and comment calls; like and unlike leave comment null.
 */
data class MomentCommentRequest(
    val id: String?,
    val acid: String?,
    val comment: String? = null
) {
    /**
     * The default-argument form as Java callers write it: bit 4 of mask leaves comment at its
     * default.
     */
    constructor(id: String?, acid: String?, comment: String?, mask: Int, marker: Any?) :
        this(id, acid, if (mask and 4 != 0) null else comment)
}
