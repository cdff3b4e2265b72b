package com.yy.myuko.generated

import com.yy.myuko.api.KtorApiAutoConfiguration
import com.yy.myuko.component.datastore.DataStoreAutoConfiguration
import com.yy.myuko.component.kermit.KermitExtender
import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.component.ktor.KtorAutoConfiguration
import com.yy.myuko.component.ktor.addressing.KtorAddressingAutoConfiguration
import com.yy.myuko.component.multiplatformsettings.MultiplatformSettingsAutoConfiguration
import com.yy.myuko.component.room.RoomAutoConfiguration
import com.yy.myuko.component.sentry.SentryExtender
import com.yy.myuko.component.telemetry.TelemetryAutoConfiguration

/**
 * The components' boot initializers in one: their lifecycle extenders and auto-configurations.
 */
val appBootInitializer: KoinBootDSL.() -> Unit = {
    // Kermit
    extenders(KermitExtender())
    // Sentry
    extenders(SentryExtender())
    // Ktor
    autoConfigurations(KtorAutoConfiguration)
    // KtorApi
    autoConfigurations(KtorApiAutoConfiguration)
    // KtorAddressing
    autoConfigurations(KtorAddressingAutoConfiguration)
    // DataStore
    autoConfigurations(DataStoreAutoConfiguration)
    // MultiplatformSettings
    autoConfigurations(MultiplatformSettingsAutoConfiguration)
    // Room
    autoConfigurations(RoomAutoConfiguration)
    // Telemetry
    autoConfigurations(TelemetryAutoConfiguration)
}
