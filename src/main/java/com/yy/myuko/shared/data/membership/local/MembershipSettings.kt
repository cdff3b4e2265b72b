/*
 * Keeps the membership catalog as one raw JSON string in a key-value store named "membership",
 * which is created from the injected factory.
 */
package com.yy.myuko.shared.data.membership.local

import com.russhwolf.settings.Settings

class MembershipSettings(factory: Settings.Factory) {

    private val settings = factory.create("membership")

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
