package com.norrivio.joyisland.net_work.response

/**
 * isLiked, likeCount and commentCount default to false or 0; the counts are fields of their own,
 * not list sizes.
 */
class Moment {

    // 是否已点赞：true（点过赞） | false（没有点赞）
    var isLiked = false

    // 朋友圈ID
    var id: String? = null

    // 发朋友圈用户ID
    var beingid: String? = null


    // 头像
    var avatar: String? = null

    // 发布内容
    var content: String? = null

    // 图片地址：可以是null，也可能是多个
    var images: List<String>? = null

    // 时间戳
    var timestamp: Long? = null

    // 发朋友圈用户姓名
    var nickname: String? = null

    // 该条朋友圈的评论
    var comments: List<CommentBean>? = null

    // 点赞列表
    var likes: List<LikeBean>? = null

    // 点赞总数量，未点赞置0
    var likeCount = 0

    // 评论总数量
    var commentCount = 0
}
