package com.yy.myuko.shared.domain.feedback.model

/** A feedback category the user can pick. */
data class FeedbackType(
    val id: Int,
    val name: String,
)

/** Processing state of a feedback; unknown server codes read as [Pending]. */
enum class FeedbackStatus(val code: Int) {
    Pending(0),
    Processing(1),
    Resolved(2),
    ;

    companion object {
        fun fromCode(code: Int): FeedbackStatus = entries.firstOrNull { it.code == code } ?: Pending
    }
}

/** Who wrote a message in a feedback conversation. */
enum class FeedbackSenderType {
    User,
    Admin,
}

/** One feedback in the user's list; times are epoch milliseconds. */
data class FeedbackRecord(
    val id: String,
    val typeId: Int,
    val typeName: String,
    val content: String,
    val status: FeedbackStatus,
    val hasUnreadReply: Boolean,
    val replyCount: Int,
    val createdAt: Long,
    val lastReplyAt: Long?,
)

/** The feedback a conversation starts with. */
data class FeedbackMeta(
    val id: String,
    val type: Int,
    val typeName: String,
    val content: String,
    val status: FeedbackStatus,
    val createdAt: Long,
)

/** One message of a feedback conversation. */
data class FeedbackReply(
    val id: String,
    val senderType: FeedbackSenderType,
    val senderName: String,
    val senderAvatar: String,
    val contentType: Int,
    val content: String,
    val images: List<String>,
    val createdAt: Long,
)

data class FeedbackListResult(
    val list: List<FeedbackRecord>,
    val total: Int,
)

data class FeedbackReplyListResult(
    val list: List<FeedbackReply>,
    val total: Long,
    val pages: Int,
    val feedback: FeedbackMeta?,
)

/** Where a feedback was written from: the video and episode on screen. */
data class FeedbackContext(
    val videoId: String,
    val playerCode: String,
    val episodeNum: Int,
    val episodeName: String,
)

data class SubmitFeedbackInput(
    val type: Int,
    val content: String,
    val images: List<String>,
    val contact: String?,
    val deviceName: String,
    val deviceModel: String,
    val os: String,
    val osVersion: String,
    val appVersion: String,
    val deviceId: String,
    val clientErrorLog: String?,
    val source: String?,
    val sourcePage: String?,
    val context: FeedbackContext?,
)

/** [contentType] 1 is text. */
data class ReplyFeedbackInput(
    val feedbackId: String,
    val contentType: Int,
    val content: String,
    val images: List<String>,
)
