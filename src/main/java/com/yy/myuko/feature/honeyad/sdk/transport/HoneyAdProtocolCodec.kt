/*
 * Keeps one JSON configuration, which codecs use unless given another. Sessions and show options
 * are encoded to strings for the host, and host strings are decoded into splash, reward and source
 * events.
 */
package com.yy.myuko.feature.honeyad.sdk.transport

import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdRequestSession
import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdSourceEvent
import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdEvent
import com.yy.myuko.feature.honeyad.sdk.model.HoneySplashAdEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * 统一负责 HoneyAd 协议的 JSON 编解码。
 */
internal val defaultHoneyAdJson: Json = Json {
    // A host event with extra fields still decodes; unknown keys are skipped.
    ignoreUnknownKeys = true
    // Properties equal to their defaults are still written, so every field reaches the host.
    encodeDefaults = true
    // Polymorphic event subtypes are chosen by the JSON "type" key.
    classDiscriminator = "type"
}

/**
 * Encodes options as a flat JSON object of string keys and string values.
 */
internal val optionsSerializer: KSerializer<Map<String, String>> =
    MapSerializer(String.serializer(), String.serializer())

/**
 * Encodes the sessions sent to the host app and decodes the events it sends back.
 */
class HoneyAdProtocolCodec(
    private val json: Json = defaultHoneyAdJson,
) {
    // Same output as encodeRewardSession for the same session.
    fun encodeSplashSession(session: HoneyAdRequestSession): String = json.encodeToString(HoneyAdRequestSession.serializer(), session)

    fun decodeSplashEvent(eventJson: String): HoneySplashAdEvent = json.decodeFromString(HoneySplashAdEvent.serializer(), eventJson)

    fun encodeRewardSession(session: HoneyAdRequestSession): String = json.encodeToString(HoneyAdRequestSession.serializer(), session)

    fun decodeRewardEvent(eventJson: String): HoneyRewardAdEvent = json.decodeFromString(HoneyRewardAdEvent.serializer(), eventJson)

    fun decodeSourceEvent(eventJson: String): HoneyAdSourceEvent = json.decodeFromString(HoneyAdSourceEvent.serializer(), eventJson)

    /** Options of a show call, sent as its scene. */
    fun encodeScene(options: Map<String, String>): String = json.encodeToString(optionsSerializer, options)
}
