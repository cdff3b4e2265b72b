/*
 * Adds one Koin module whose only possible definition is the Settings factory, built from the
 * Android Context that Koin holds.
 */
package com.yy.myuko.component.multiplatformsettings

import android.content.Context
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.koin.configuration.missInstances
import org.koin.core.qualifier.TypeQualifier

/**
 * Registers the [Settings.Factory] (SharedPreferences-backed) unless one is bound already.
 */
val MultiplatformSettingsAutoConfiguration: KoinAutoConfiguration = koinAutoConfiguration {
    module {
        if (missInstances(TypeQualifier(Settings.Factory::class))) {
            // As a Koin single, it resolves the Context when the factory is first requested, not
            // when the module loads.
            single<Settings.Factory> { SharedPreferencesSettings.Factory(get<Context>()) }
        }
    }
}
