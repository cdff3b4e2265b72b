/*
 * Stores skins in a Settings named "skins": the current skin id under one key, and each skin's
 * config as JSON under "skins_" followed by its id.
 */
package com.yy.myuko.business.skins.data.local

import com.russhwolf.settings.Settings
import com.yy.myuko.business.skins.data.models.SkinsConfig
import kotlinx.serialization.json.Json

/**
 * 皮肤本地存储（Settings 名 "skins"）：当前皮肤 id 与已下载皮肤的配置 JSON（每个皮肤一项）。
 */
class SkinsSettings(
    settingsFactory: Settings.Factory,
    private val json: Json,
) {
    private val settings = settingsFactory.create("skins")

    /**
     * Only the id is stored; nothing checks that a config was saved for it.
     */
    fun saveCurrentSkinsId(skinsId: String) {
        settings.putString(KEY_CURRENT_SKINS_ID, skinsId)
    }

    /** 读不到或解析失败时为 null。 */
    fun loadSkins(skinsId: String): SkinsConfig? {
        val text = settings.getStringOrNull(KEY_SKINS_PREFIX + skinsId) ?: return null
        // A stored config that no longer decodes gives null, the same as a missing one.
        return runCatching { json.decodeFromString(SkinsConfig.serializer(), text) }.getOrNull()
    }

    fun saveSkins(skinsConfig: SkinsConfig) {
        // Saving a skinsId that already exists overwrites it; for example, "sakura" is always
        // stored under "skins_sakura".
        settings.putString(KEY_SKINS_PREFIX + skinsConfig.skinsId, json.encodeToString(SkinsConfig.serializer(), skinsConfig))
    }

    private companion object {
        const val KEY_CURRENT_SKINS_ID = "currentSkinsId"
        const val KEY_SKINS_PREFIX = "skins_"
    }
}
