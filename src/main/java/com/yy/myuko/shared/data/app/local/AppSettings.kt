package com.yy.myuko.shared.data.app.local

import com.russhwolf.settings.Settings

/**
 * App-wide flags and preferences in the key-value store named "app": the first-launch flag, the
 * one-time legacy import and media-library backfill markers, and the chosen dark mode.
 */
class AppSettings(factory: Settings.Factory) {

    private val settings: Settings = factory.create(SETTINGS_NAME)

    /**
     * True until [markFirstLaunchDone] has run once on this install.
     */
    val isFirstLaunch: Boolean
        get() = settings.getBoolean(KEY_FIRST_LAUNCH, true)

    fun markFirstLaunchDone() {
        settings.putBoolean(KEY_FIRST_LAUNCH, false)
    }

    fun isLegacyImportDone(): Boolean = settings.getBoolean(KEY_LEGACY_IMPORT_DONE, false)

    fun markLegacyImportDone() {
        settings.putBoolean(KEY_LEGACY_IMPORT_DONE, true)
    }

    fun isMediaLibraryBackfillDone(): Boolean = settings.getBoolean(KEY_MEDIA_LIBRARY_BACKFILL_DONE, false)

    fun markMediaLibraryBackfillDone() {
        settings.putBoolean(KEY_MEDIA_LIBRARY_BACKFILL_DONE, true)
    }

    /**
     * The DarkMode constant name last saved, or null when the user never chose one.
     */
    fun getDarkModeName(): String? = settings.getStringOrNull(KEY_DARK_MODE)

    fun putDarkModeName(name: String) {
        settings.putString(KEY_DARK_MODE, name)
    }

    private companion object {
        const val SETTINGS_NAME = "app"
        const val KEY_FIRST_LAUNCH = "firstLaunch"
        const val KEY_LEGACY_IMPORT_DONE = "legacyImportDone"
        const val KEY_MEDIA_LIBRARY_BACKFILL_DONE = "mediaLibraryBackfillDone"
        const val KEY_DARK_MODE = "darkMode"
    }
}
