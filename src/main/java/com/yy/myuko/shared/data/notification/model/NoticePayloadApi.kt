/*
 * Describes the wire shapes of notification payloads: one serializable class per envelope type,
 * plus Unknown, and the nested reference types they share. Every field has a default, so a payload
 * missing keys still decodes to an instance filled with empty strings, zeros, false, empty
 * collections or nested default objects. A few references are nullable and decode to null when
 * absent. Reply and Like have identical fields but are separate types, so only the envelope type
 * tells them apart.
 */
package com.yy.myuko.shared.data.notification.model

import kotlinx.serialization.Serializable

/**
 * 通知载荷的线上结构，按信封 `type` 选型（见 [NoticeEnvelopeApiSerializer]）。
 */
sealed interface NoticePayloadApi {
    /** `interaction.reply` */
    @Serializable
    data class Reply(
        val actors: List<ActorApi> = emptyList(),
        val totalActors: Int = 0,
        val replyComment: CommentRefApi? = null,
        val myComment: CommentRefApi = CommentRefApi(),
        val video: VideoRefApi = VideoRefApi(),
    ) : NoticePayloadApi

    /** `interaction.like` */
    @Serializable
    data class Like(
        val actors: List<ActorApi> = emptyList(),
        val totalActors: Int = 0,
        val replyComment: CommentRefApi? = null,
        val myComment: CommentRefApi = CommentRefApi(),
        val video: VideoRefApi = VideoRefApi(),
    ) : NoticePayloadApi

    /** `subscription` */
    @Serializable
    data class Subscription(
        val video: VideoBriefApi = VideoBriefApi(),
        val update: UpdateInfoApi = UpdateInfoApi(),
    ) : NoticePayloadApi

    /** `system` */
    @Serializable
    data class System(
        val title: String = "",
        val body: RichTextApi = RichTextApi(),
        val action: RouteActionApi? = null,
    ) : NoticePayloadApi

    /** `feedback.thread` */
    @Serializable
    data class FeedbackThread(
        val type: Int = 0,
        val typeLabel: String = "",
        val myExcerpt: String = "",
        val submittedAt: Long = 0,
        val replyStatus: ReplyStatusApi = ReplyStatusApi(),
        val status: Int = 0,
    ) : NoticePayloadApi

    /** `feedback.message` */
    @Serializable
    data class FeedbackMessage(
        val senderId: String = "",
        val body: String = "",
        val tag: FeedbackTagApi? = null,
    ) : NoticePayloadApi

    /** `social.pm` */
    @Serializable
    data class SocialPm(
        val senderId: String = "",
        val body: String = "",
    ) : NoticePayloadApi

    data object Unknown : NoticePayloadApi
}

/**
 * avatarFrame is the only nullable actor field. The other fields default to empty or false.
 */
@Serializable
data class ActorApi(
    val id: String = "",
    val name: String = "",
    val avatar: String = "",
    val isVip: Boolean = false,
    val avatarFrame: String? = null,
)

/**
 * Used both as the nullable replyComment and as the non-null myComment. A missing myComment
 * decodes to an instance with empty id and text and both flags false.
 */
@Serializable
data class CommentRefApi(
    val id: String = "",
    val text: String = "",
    val isDeleted: Boolean = false,
    val isLiked: Boolean = false,
)

@Serializable
data class VideoBriefApi(
    val id: String = "",
    val title: String = "",
    val cover: String = "",
)

@Serializable
data class UpdateInfoApi(
    val type: String = "",
    val episodeNumber: Int = 0,
    val totalEpisodes: Int = 0,
)

/**
 * Rich text is an ordered list of segments. A missing segments key decodes to an empty list.
 */
@Serializable
data class RichTextApi(
    val segments: List<RichTextSegmentApi> = emptyList(),
)

/**
 * Each segment's type is a free string here, so segment types not known to the client still
 * decode.
 */
@Serializable
data class RichTextSegmentApi(
    val type: String = "",
    val content: String = "",
)

/**
 * params maps string keys to string values only, and absent params decode to an empty map.
 */
@Serializable
data class RouteActionApi(
    val route: String = "",
    val params: Map<String, String> = emptyMap(),
)

/**
 * lastReplyAt defaults to 0 when the server omits it.
 */
@Serializable
data class ReplyStatusApi(
    val state: String = "",
    val lastReplyAt: Long = 0,
)

@Serializable
data class FeedbackTagApi(
    val label: String = "",
    val type: String = "",
)
