/*
 * Defines the closed set of notice payloads, one case per notice kind plus Unknown, and the plain
 * value types they hold. Reply and Like have identical fields, so only their class tells them
 * apart. Exhaustive when expressions over NoticePayload must name every case, so a new case has to
 * be handled wherever payloads are matched. None of these types validate their fields.
 */
package com.yy.myuko.shared.domain.notification.model

/**
 * 通知内容，按类别分型；不认识或解析失败的内容为 [Unknown]。
 */
sealed interface NoticePayload {
    /** 有人回复了我的评论 */
    data class Reply(
        val actors: List<Actor>,
        val totalActors: Int,
        val replyComment: CommentRef?,
        val myComment: CommentRef,
        val video: VideoRef,
    ) : NoticePayload

    /** 有人赞了我的评论 */
    data class Like(
        val actors: List<Actor>,
        val totalActors: Int,
        val replyComment: CommentRef?,
        val myComment: CommentRef,
        val video: VideoRef,
    ) : NoticePayload

    /** 订阅的剧集更新 */
    data class Subscription(
        val video: VideoBrief,
        val update: UpdateInfo,
    ) : NoticePayload

    /** 系统通知 */
    data class System(
        val title: String,
        val body: RichText,
        val action: NoticeAction?,
    ) : NoticePayload

    /** 反馈会话摘要 */
    data class FeedbackThread(
        val feedbackType: Int,
        val typeLabel: String,
        val myExcerpt: String,
        val submittedAt: Long,
        val replyStatus: ReplyStatus,
        val status: Int,
    ) : NoticePayload

    /** 反馈会话中的一条消息 */
    data class FeedbackMessage(
        val senderId: String,
        val body: String,
        val tag: FeedbackTag?,
    ) : NoticePayload

    /** 私信 */
    data class SocialPm(
        val senderId: String,
        val body: String,
    ) : NoticePayload

    /**
     * Unknown carries no fields, so every unknown or unreadable payload compares equal and its
     * original content is not kept.
     */
    data object Unknown : NoticePayload
}

/** 互动的发起人 */
data class Actor(
    val id: String,
    val name: String,
    val avatar: String,
    val isVip: Boolean,
    val avatarFrame: String?,
)

/** 评论引用；[isDeleted] 为真时正文不再展示。 */
data class CommentRef(
    val id: String,
    val text: String,
    val isDeleted: Boolean,
    val isLiked: Boolean,
)

/** 分段富文本；`highlight` 段以强调色显示。 */
data class RichText(
    val segments: List<RichTextSegment>,
)

/**
 * type is an unchecked string, so nothing here limits segments to known kinds.
 */
data class RichTextSegment(
    val type: String,
    val content: String,
)

/** 通知点击后的跳转：路由名与参数。 */
data class NoticeAction(
    val route: String,
    val params: Map<String, String>,
)

/** 反馈回复状态 */
data class ReplyStatus(
    val state: String,
    val lastReplyAt: Long,
)

data class FeedbackTag(
    val label: String,
    val type: String,
)
