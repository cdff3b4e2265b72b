/*
 * Keeps TypeApiData as JSON strings in the settings store named categoryCache, one entry per key.
 */
package com.yy.myuko.shared.data.category.local

import com.russhwolf.settings.Settings
import com.yy.myuko.shared.data.category.model.TypeApiData
import kotlinx.serialization.json.Json

/**
 * 分类缓存（KMP Settings），按 key 读写 JSON 序列化的 [TypeApiData]；解析失败时返回 null。
 */
class CategoryCacheSettings(factory: Settings.Factory) {
    private val settings: Settings = factory.create("categoryCache")

    fun read(key: String): TypeApiData? {
        val raw = settings.getStringOrNull(key) ?: return null
        // A missing key and a stored value that no longer decodes both return null, so callers see
        // a cache miss either way.
        return runCatching { json.decodeFromString(TypeApiData.serializer(), raw) }.getOrNull()
    }

    fun write(key: String, value: TypeApiData) {
        settings.putString(key, json.encodeToString(TypeApiData.serializer(), value))
    }

    private companion object {
        private val json = Json { ignoreUnknownKeys = true }
    }
}
