/*
 * Persists one splash config as JSON under a single key in a dedicated settings store.
 */
package com.yy.myuko.shared.data.splash.local

import com.russhwolf.settings.Settings
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Stores the last splash config as JSON in its own settings store.
 */
class SplashCacheSettings(factory: Settings.Factory) {

    private val settings = factory.create("splashCache")

    fun read(): SplashCacheEntry? {
        val raw = settings.getStringOrNull(KEY_ENTRY) ?: return null
        // Malformed or incompatible JSON yields null instead of throwing, so a corrupt cache acts
        // like an empty one.
        return runCatching { json.decodeFromString<SplashCacheEntry>(raw) }.getOrNull()
    }

    fun write(entry: SplashCacheEntry) {
        settings.putString(KEY_ENTRY, json.encodeToString(entry))
    }

    fun clear() {
        settings.remove(KEY_ENTRY)
    }

    private companion object {
        const val KEY_ENTRY = "returningSplash"
        /**
         * Extra fields in stored JSON are ignored rather than failing the decode.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
