/*
 * Stores DanmakuPreferences as UTF-8 JSON for an Okio-based DataStore. readFrom returns defaults
 * for blank text and otherwise hands off to decodeFromString. decodeFromString tries the current
 * schema, falls back to legacyDecode field by field, and falls back to defaults if the text is not
 * a JSON object at all. Blocked words pass through DanmakuBlockedWordPolicy.normalize on both
 * write and decode, so every path applies the same rule.
 */
package com.yy.myuko.shared.data.danmaku.local

import androidx.datastore.core.okio.OkioSerializer
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.data.danmaku.model.DanmakuPreferences
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordPolicy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.floatOrNull
import okio.BufferedSink
import okio.BufferedSource

/**
 * 弹幕偏好持久化序列化器 (基于 kotlinx.serialization JSON), 与上一版协议兼容.
 *
 * [decodeFromString] 先按新结构反序列化; 失败时降级为旧字段兜底 (legacyDecode), 两者
 * 都失败则返回默认值, 保证历史偏好文件平滑升级.
 */
class DanmakuPreferencesSerializer(
    private val json: Json =
        Json {
            /**
             * Unknown keys are skipped, so a file with extra fields still decodes through the
             * strict path instead of dropping into legacyDecode.
             */
            ignoreUnknownKeys = true
            /**
             * Every field is written even when it equals its default, so the file records the full
             * set of values.
             */
            encodeDefaults = true
            prettyPrint = true
        },
) : OkioSerializer<DanmakuPreferences> {
    private val logger = logger("DanmakuPreferencesSerializer")

    // A fresh instance is built on each access.
    override val defaultValue: DanmakuPreferences
        get() = DanmakuPreferences()

    override suspend fun readFrom(source: BufferedSource): DanmakuPreferences {
        val text = source.readUtf8()
        // An empty or whitespace-only file, such as a newly created one, gives defaults without a
        // parse attempt, which would otherwise throw.
        if (text.isBlank()) {
            return defaultValue
        }
        return decodeFromString(text)
    }

    override suspend fun writeTo(
        preferences: DanmakuPreferences,
        sink: BufferedSink,
    ) {
        // Normalizing before writing means the stored list already matches what decodeFromString
        // would produce.
        val normalizedPreferences =
            preferences.copy(
                blockedWords = DanmakuBlockedWordPolicy.normalize(preferences.blockedWords),
            )
        sink.writeUtf8(json.encodeToString(DanmakuPreferences.serializer(), normalizedPreferences))
    }

    /**
     * 反序列化持久化的偏好 JSON. 先按当前结构解析; 失败时降级为旧字段兜底解析,
     * 这样历史用户的偏好文件能平滑升级而不是被重置.
     */
    internal fun decodeFromString(text: String): DanmakuPreferences {
        // Only SerializationException triggers the legacy fallback; any other exception propagates
        // to the caller.
        val preferences =
            try {
                json.decodeFromString(DanmakuPreferences.serializer(), text)
            } catch (e: SerializationException) {
                legacyDecode(text)
            }
        // Normalization runs on the strict result, the legacy result and the default alike.
        return preferences.copy(
            blockedWords = DanmakuBlockedWordPolicy.normalize(preferences.blockedWords),
        )
    }

    // Each field is read on its own and falls back to its default when it is missing or has the
    // wrong JSON type, so one bad field does not reset the others.
    private fun legacyDecode(text: String): DanmakuPreferences {
        val root =
            try {
                json.decodeFromString(JsonObject.serializer(), text)
            } catch (e: SerializationException) {
                // Text that cannot be read as a JSON object resets everything to defaults, with a
                // warning logged.
                logger.w { "弹幕偏好文件损坏, 重置为默认值: ${e.message}" }
                return defaultValue
            }
        // fontSizeSp prefers the numeric key, then the old fontSize name, matched
        // case-insensitively ("medium" gives 18f, an unknown name gives the default). displayArea
        // accepts either a number (0.75) or a name ("half" gives 0.5f) under the same key.
        return DanmakuPreferences(
            enabled = (root["enabled"] as? JsonPrimitive)?.booleanOrNull ?: defaultValue.enabled,
            opacity = (root["opacity"] as? JsonPrimitive)?.floatOrNull ?: defaultValue.opacity,
            fontSizeSp =
                (root["fontSizeSp"] as? JsonPrimitive)?.floatOrNull
                    ?: (root["fontSize"] as? JsonPrimitive)?.contentOrNull?.let { LEGACY_FONT_SIZE_SP[it.uppercase()] }
                    ?: defaultValue.fontSizeSp,
            displayArea =
                (root["displayArea"] as? JsonPrimitive)?.let { primitive ->
                    primitive.floatOrNull
                        ?: primitive.contentOrNull?.let { LEGACY_DISPLAY_AREA[it.uppercase()] }
                } ?: defaultValue.displayArea,
            speedDpPerSecond =
                (root["speedDpPerSecond"] as? JsonPrimitive)?.floatOrNull
                    ?: defaultValue.speedDpPerSecond,
            blockedWords =
                (root["blockedWords"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                    ?: defaultValue.blockedWords,
            blockedWordsEnabled =
                (root["blockedWordsEnabled"] as? JsonPrimitive)?.booleanOrNull ?: defaultValue.blockedWordsEnabled,
            sendColorHex = (root["sendColorHex"] as? JsonPrimitive)?.contentOrNull ?: defaultValue.sendColorHex,
            pendingUpload = (root["pendingUpload"] as? JsonPrimitive)?.booleanOrNull ?: defaultValue.pendingUpload,
            pendingUploadOwner =
                (root["pendingUploadOwner"] as? JsonPrimitive)?.contentOrNull ?: defaultValue.pendingUploadOwner,
            activeOwnerKey = (root["activeOwnerKey"] as? JsonPrimitive)?.contentOrNull ?: defaultValue.activeOwnerKey,
        )
    }

    // Keys are uppercase because lookups uppercase the stored name first.
    private companion object {
        // 旧版 `fontSize` 枚举 -> sp 兜底.
        private val LEGACY_FONT_SIZE_SP =
            mapOf(
                "SMALL" to 14f,
                "MEDIUM" to 18f,
                "LARGE" to 22f,
            )

        // 旧版 `displayArea` 枚举 -> 显示区域比例兜底.
        private val LEGACY_DISPLAY_AREA =
            mapOf(
                "FULL" to 1f,
                "THREEQUARTERS" to 0.75f,
                "HALF" to 0.5f,
            )
    }
}
