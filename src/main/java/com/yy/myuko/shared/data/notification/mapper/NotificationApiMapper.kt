package com.yy.myuko.shared.data.notification.mapper

import com.yy.myuko.shared.data.notification.model.ActorApi
import com.yy.myuko.shared.data.notification.model.CommentRefApi
import com.yy.myuko.shared.data.notification.model.FeedbackTagApi
import com.yy.myuko.shared.data.notification.model.MessagesResponseData
import com.yy.myuko.shared.data.notification.model.NoticeEnvelopeApi
import com.yy.myuko.shared.data.notification.model.NoticePayloadApi
import com.yy.myuko.shared.data.notification.model.ParticipantApi
import com.yy.myuko.shared.data.notification.model.ReplyStatusApi
import com.yy.myuko.shared.data.notification.model.RichTextApi
import com.yy.myuko.shared.data.notification.model.RichTextSegmentApi
import com.yy.myuko.shared.data.notification.model.RouteActionApi
import com.yy.myuko.shared.data.notification.model.SessionContextApi
import com.yy.myuko.shared.data.notification.model.SessionOverviewApi
import com.yy.myuko.shared.data.notification.model.SessionsResponseData
import com.yy.myuko.shared.data.notification.model.UpdateInfoApi
import com.yy.myuko.shared.data.notification.model.VideoBriefApi
import com.yy.myuko.shared.data.notification.model.VideoRefApi
import com.yy.myuko.shared.domain.notification.model.Actor
import com.yy.myuko.shared.domain.notification.model.CommentRef
import com.yy.myuko.shared.domain.notification.model.FeedbackTag
import com.yy.myuko.shared.domain.notification.model.MessageListResult
import com.yy.myuko.shared.domain.notification.model.MsgCenterData
import com.yy.myuko.shared.domain.notification.model.Notice
import com.yy.myuko.shared.domain.notification.model.NoticeAction
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.domain.notification.model.NoticeSessionIds
import com.yy.myuko.shared.domain.notification.model.NoticeType
import com.yy.myuko.shared.domain.notification.model.Participant
import com.yy.myuko.shared.domain.notification.model.ReplyStatus
import com.yy.myuko.shared.domain.notification.model.RichText
import com.yy.myuko.shared.domain.notification.model.RichTextSegment
import com.yy.myuko.shared.domain.notification.model.SessionContext
import com.yy.myuko.shared.domain.notification.model.SessionOverview
import com.yy.myuko.shared.domain.notification.model.UpdateInfo
import com.yy.myuko.shared.domain.notification.model.VideoBrief
import com.yy.myuko.shared.domain.notification.model.VideoRef

/** 把一页「会话总览」原始数据映射为领域消息中心（已补齐固定网格）。 */
fun SessionsResponseData.toDomain(): MsgCenterData {
    // A null sessions list becomes empty, so the grid below is still fully populated with
    // placeholders.
    val overviews = sessions.orEmpty().map { it.toDomain() }
    // associateBy keeps the last overview when a sessionId repeats, so only that one can appear in
    // the grid.
    val byId = overviews.associateBy { it.sessionId }
    // Grid order follows NoticeSessionIds.fixedGrid, not response order. For example, with three
    // grid ids where only the second is returned, the grid is empty, real, empty.
    val grid = NoticeSessionIds.fixedGrid.map { byId[it] ?: SessionOverview.empty(it) }
    // Filters the full list rather than byId, so non-grid sessions keep response order and
    // duplicates are kept.
    val other = overviews.filterNot { NoticeSessionIds.isFixedGrid(it.sessionId) }
    return MsgCenterData(grid, other)
}

/**
 * Plain field-by-field copy with no defaults or conversion.
 */
fun SessionOverviewApi.toDomain(): SessionOverview = SessionOverview(
    sessionId = sessionId,
    category = category,
    sessionName = sessionName,
    avatar = avatar,
    unreadCount = unreadCount,
    lastMessageContent = lastMessageContent,
    lastMessageTime = lastMessageTime,
)

/** 把一页「会话消息」原始数据映射为领域消息列表；context 缺失时给空头部。 */
fun MessagesResponseData.toDomain(): MessageListResult<NoticePayload> = MessageListResult(
    context = context?.toDomain() ?: SessionContext(
        sessionId = "", sessionType = "", sessionName = "", participants = emptyList(),
    ),
    messages = messages.orEmpty().map { it.toDomain() },
    totalCount = pageinfo?.total ?: 0L,
    totalPages = pageinfo?.pages ?: 0,
)

/**
 * Null participants become an empty list, so the domain context always has a list.
 */
fun SessionContextApi.toDomain(): SessionContext = SessionContext(
    sessionId = sessionId,
    sessionType = sessionType,
    sessionName = sessionName,
    participants = participants.orEmpty().map { it.toDomain() },
)

/**
 * Arguments are positional, so they must stay in the order of Participant's constructor
 * parameters; the same holds for the one-line mappers below.
 */
fun ParticipantApi.toDomain(): Participant = Participant(id, name, avatar, role)

/**
 * Only an isRead value of exactly 1 counts as read, so 0 or any other number maps to unread.
 */
fun NoticeEnvelopeApi.toDomain(): Notice<NoticePayload> = Notice(
    id = id,
    type = NoticeType.from(type),
    isRead = isRead == 1,
    createdAt = createdAt,
    payload = payload.toDomain(),
)

/**
 * The when has no else branch, so it compiles only while it covers every NoticePayloadApi subtype,
 * and a new subtype needs a branch here. Reply and Like map identically: replyComment may be null,
 * while myComment and video are always mapped.
 */
fun NoticePayloadApi.toDomain(): NoticePayload = when (this) {
    is NoticePayloadApi.Reply -> NoticePayload.Reply(
        actors = actors.map { it.toDomain() },
        totalActors = totalActors,
        replyComment = replyComment?.toDomain(),
        myComment = myComment.toDomain(),
        video = video.toDomain(),
    )
    is NoticePayloadApi.Like -> NoticePayload.Like(
        actors = actors.map { it.toDomain() },
        totalActors = totalActors,
        replyComment = replyComment?.toDomain(),
        myComment = myComment.toDomain(),
        video = video.toDomain(),
    )
    is NoticePayloadApi.Subscription -> NoticePayload.Subscription(
        video = video.toDomain(),
        update = update.toDomain(),
    )
    is NoticePayloadApi.System -> NoticePayload.System(
        title = title,
        body = body.toDomain(),
        action = action?.toDomain(),
    )
    is NoticePayloadApi.FeedbackThread -> NoticePayload.FeedbackThread(
        feedbackType = type,
        typeLabel = typeLabel,
        myExcerpt = myExcerpt,
        submittedAt = submittedAt,
        replyStatus = replyStatus.toDomain(),
        status = status,
    )
    is NoticePayloadApi.FeedbackMessage -> NoticePayload.FeedbackMessage(
        senderId = senderId,
        body = body,
        tag = tag?.toDomain(),
    )
    is NoticePayloadApi.SocialPm -> NoticePayload.SocialPm(senderId = senderId, body = body)
    // Matched by equality rather than is, so unrecognised payloads still yield a notice with the
    // domain Unknown payload.
    NoticePayloadApi.Unknown -> NoticePayload.Unknown
}

fun ActorApi.toDomain(): Actor = Actor(id, name, avatar, isVip, avatarFrame)

fun CommentRefApi.toDomain(): CommentRef = CommentRef(id, text, isDeleted, isLiked)

fun VideoRefApi.toDomain(): VideoRef = VideoRef(id, title, episodeLabel, cover, isAvailable)

fun VideoBriefApi.toDomain(): VideoBrief = VideoBrief(id, title, cover)

fun UpdateInfoApi.toDomain(): UpdateInfo = UpdateInfo(type, episodeNumber, totalEpisodes)

/**
 * Segments are mapped one to one in their original order.
 */
fun RichTextApi.toDomain(): RichText = RichText(segments.map { it.toDomain() })

fun RichTextSegmentApi.toDomain(): RichTextSegment = RichTextSegment(type, content)

/**
 * The route and params are passed through unchanged; only System payloads reach this mapper, and
 * only when their action is present.
 */
fun RouteActionApi.toDomain(): NoticeAction = NoticeAction(route, params)

fun ReplyStatusApi.toDomain(): ReplyStatus = ReplyStatus(state, lastReplyAt)

fun FeedbackTagApi.toDomain(): FeedbackTag = FeedbackTag(label, type)
