/*
 * A KoinBootDSL block that hands the app data and UI Koin modules to modules in one call.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.app.di.AppDataModule
import com.yy.myuko.shared.presentation.app.di.AppUiModule

val appModules: KoinBootDSL.() -> Unit = {
    modules(AppDataModule, AppUiModule)
}
