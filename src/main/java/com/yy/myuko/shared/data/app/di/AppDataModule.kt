package com.yy.myuko.shared.data.app.di

import com.yy.myuko.shared.data.app.local.AppSettings
import org.koin.dsl.module

/**
 * App-level local data: the [AppSettings] store, built from the Settings.Factory the settings
 * component registers.
 */
val AppDataModule = module {
    single { AppSettings(get()) }
}
