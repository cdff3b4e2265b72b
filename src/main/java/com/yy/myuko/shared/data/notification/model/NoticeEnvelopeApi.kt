package com.yy.myuko.shared.data.notification.model

import kotlinx.serialization.Serializable

/**
 * A single notification item. The wire shape is
 * `{ id, type, payload, isRead, createdAt }`: the category and a payload whose
 * shape depends on `type`.
 *
 * The envelope deserialises with a custom serializer ([NoticeEnvelopeApiSerializer]):
 * it reads the envelope `type`, picks a KSerializer for it, and hands the whole payload
 * object to `json.decodeFromJsonElement(...)`. Any payload that the client doesn't
 * recognise or can't decode becomes [NoticePayloadApi.Unknown] so the whole list still
 * renders.
 */
@Serializable(with = NoticeEnvelopeApiSerializer::class)
data class NoticeEnvelopeApi(
    val id: String,
    val type: String,
    val isRead: Int,
    val createdAt: Long,
    val payload: NoticePayloadApi,
)
