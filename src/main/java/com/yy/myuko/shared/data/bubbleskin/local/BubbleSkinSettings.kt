package com.yy.myuko.shared.data.bubbleskin.local

import com.russhwolf.settings.Settings

/**
 * Keeps the bubble-skin catalog as one raw JSON string in the key-value store named "bubbleSkin".
 */
class BubbleSkinSettings(factory: Settings.Factory) {

    private val settings = factory.create("bubbleSkin")

    /**
     * Returns null until saveCatalogJson has stored a value.
     */
    fun readCatalogJson(): String? = settings.getStringOrNull(KEY_CATALOG_JSON)

    fun saveCatalogJson(json: String) {
        settings.putString(KEY_CATALOG_JSON, json)
    }

    private companion object {
        const val KEY_CATALOG_JSON = "catalogJson"
    }
}
