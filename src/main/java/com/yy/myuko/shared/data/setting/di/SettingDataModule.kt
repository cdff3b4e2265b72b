/*
 * Koin module that registers one shared settings repository built from the injected AppSettings.
 */
package com.yy.myuko.shared.data.setting.di

import com.yy.myuko.shared.data.app.local.AppSettings
import com.yy.myuko.shared.data.setting.local.SettingRepositoryImpl
import com.yy.myuko.shared.domain.setting.SettingRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val settingDataModule =
    module {
        // bind exposes this single instance under SettingRepository, so callers resolve the
        // interface.
        single { SettingRepositoryImpl(get<AppSettings>()) }.bind<SettingRepository>()
    }
