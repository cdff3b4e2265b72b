/*
 * Pure functions turning feedback API models into domain models. Fields copy one to one, except
 * where a numeric code becomes a domain type.
 */
package com.yy.myuko.shared.data.feedback.mapper

import com.yy.myuko.shared.data.feedback.model.FeedbackApiItem
import com.yy.myuko.shared.data.feedback.model.FeedbackMetaApiData
import com.yy.myuko.shared.data.feedback.model.FeedbackReplyApiItem
import com.yy.myuko.shared.data.feedback.model.FeedbackTypeApiItem
import com.yy.myuko.shared.domain.feedback.model.FeedbackMeta
import com.yy.myuko.shared.domain.feedback.model.FeedbackRecord
import com.yy.myuko.shared.domain.feedback.model.FeedbackReply
import com.yy.myuko.shared.domain.feedback.model.FeedbackSenderType
import com.yy.myuko.shared.domain.feedback.model.FeedbackStatus
import com.yy.myuko.shared.domain.feedback.model.FeedbackType

/**
 * status passes through FeedbackStatus.fromCode, and a null lastReplyAt stays null.
 */
fun FeedbackApiItem.toDomain(): FeedbackRecord = FeedbackRecord(
    id = id,
    typeId = typeId,
    typeName = typeName,
    content = content,
    status = FeedbackStatus.fromCode(status),
    hasUnreadReply = hasUnreadReply,
    replyCount = replyCount,
    createdAt = createdAt,
    lastReplyAt = lastReplyAt,
)

/**
 * Only senderType 2 becomes Admin; 1 and any other code fall back to User.
 */
fun FeedbackReplyApiItem.toDomain(): FeedbackReply = FeedbackReply(
    id = id,
    senderType = if (senderType == 2) FeedbackSenderType.Admin else FeedbackSenderType.User,
    senderName = senderName,
    senderAvatar = senderAvatar,
    contentType = contentType,
    content = content,
    images = images,
    createdAt = createdAt,
)

/**
 * The API's typeId lands in the domain field named type, unlike FeedbackRecord, which keeps the
 * name typeId.
 */
fun FeedbackMetaApiData.toDomain(): FeedbackMeta = FeedbackMeta(
    id = id,
    type = typeId,
    typeName = typeName,
    content = content,
    status = FeedbackStatus.fromCode(status),
    createdAt = createdAt,
)

fun FeedbackTypeApiItem.toDomain(): FeedbackType = FeedbackType(id = id, name = name)
