/*
 * Registers only the settings data module, with no domain module.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.setting.di.settingDataModule

/**
 * Deferred until invoked on a KoinBootDSL receiver.
 */
val settingModules: KoinBootDSL.() -> Unit = {
    modules(settingDataModule)
}
