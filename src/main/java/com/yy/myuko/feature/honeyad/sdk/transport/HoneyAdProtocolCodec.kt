package com.yy.myuko.feature.honeyad.sdk.transport

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * 统一负责 HoneyAd 协议的 JSON 编解码。
 */
internal val defaultHoneyAdJson: Json = Json {
    // Unknown fields are skipped instead of failing decode; polymorphic payloads are tagged by
    // "type".
    ignoreUnknownKeys = true
    encodeDefaults = true
    classDiscriminator = "type"
}

internal val optionsSerializer: KSerializer<Map<String, String>> =
    MapSerializer(String.serializer(), String.serializer())
