package com.yy.myuko.shared.data.notification.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * KSerializer for [NoticeEnvelopeApi]. Dispatches on the envelope `type` string and
 * uses `json.decodeFromJsonElement` to coerce each payload to its matching sealed
 * subclass, falling back to [NoticePayloadApi.Unknown] for any envelope type that we
 * don't have a mapping for, a missing payload, or a payload that fails to decode.
 *
 * Encoding is not supported — the client never serialises an envelope back to the wire.
 */
internal object NoticeEnvelopeApiSerializer : KSerializer<NoticeEnvelopeApi> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("NoticeEnvelopeApi") {
        element<String>("id")
        element<String>("type")
        element<Int>("isRead")
        element<Long>("createdAt")
        // We compute payload from the sibling `type` field during decode, so advertising it
        // as a JsonElement keeps the descriptor well-formed without committing to a sealed
        // shape.
        element("payload", JsonElement.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): NoticeEnvelopeApi {
        val jsonDecoder = decoder as? JsonDecoder
            ?: error("NoticeEnvelopeApi can only be deserialized from JSON")
        // jsonObject throws if the envelope itself is not a JSON object; only payload errors are
        // caught below, so a malformed envelope still fails the decode.
        val jsonElement = jsonDecoder.decodeJsonElement().jsonObject
        // A missing or null type matches no entry in serializerOf, so the payload falls back to
        // Unknown.
        val type = jsonElement["type"]?.jsonPrimitive?.contentOrNull.orEmpty()
        // An absent payload is handled the same as an explicit null.
        val payloadJson = jsonElement["payload"] ?: JsonNull
        // Reuses the caller's Json instance, so its configuration also applies to payload
        // decoding.
        val payload = decodePayload(jsonDecoder.json, type, payloadJson)
        // Missing or non-numeric fields default instead of throwing; e.g. isRead "true" gives
        // intOrNull null, so 0.
        return NoticeEnvelopeApi(
            id = jsonElement["id"]?.jsonPrimitive?.contentOrNull ?: "",
            type = type,
            isRead = jsonElement["isRead"]?.jsonPrimitive?.intOrNull ?: 0,
            createdAt = jsonElement["createdAt"]?.jsonPrimitive?.longOrNull ?: 0L,
            payload = payload,
        )
    }

    override fun serialize(encoder: Encoder, value: NoticeEnvelopeApi) {
        error("NoticeEnvelopeApi is read-only from the client side")
    }

    private fun decodePayload(
        json: Json,
        type: String,
        element: JsonElement,
    ): NoticePayloadApi {
        if (element is JsonNull) return NoticePayloadApi.Unknown
        val serializer = serializerOf(type) ?: return NoticePayloadApi.Unknown
        // runCatching turns any payload decode failure into Unknown, so one bad item does not fail
        // the whole list.
        return runCatching { json.decodeFromJsonElement(serializer, element) }
            .getOrElse { NoticePayloadApi.Unknown }
    }

    /**
     * Matching is exact and case-sensitive; a payload subclass not listed here always decodes as
     * Unknown.
     */
    private fun serializerOf(type: String): KSerializer<out NoticePayloadApi>? = when (type) {
        "subscription" -> NoticePayloadApi.Subscription.serializer()
        "system" -> NoticePayloadApi.System.serializer()
        "social.pm" -> NoticePayloadApi.SocialPm.serializer()
        "interaction.like" -> NoticePayloadApi.Like.serializer()
        "interaction.reply" -> NoticePayloadApi.Reply.serializer()
        "feedback.message" -> NoticePayloadApi.FeedbackMessage.serializer()
        "feedback.thread" -> NoticePayloadApi.FeedbackThread.serializer()
        else -> null
    }
}
