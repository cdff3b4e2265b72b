/*
 * Groups the splash domain and data modules into one block that is applied during startup.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.splash.di.splashDataModule
import com.yy.myuko.shared.domain.splash.di.splashDomainModule

/**
 * Deferred until invoked on a KoinBootDSL receiver, like the other module groups.
 */
val splashModules: KoinBootDSL.() -> Unit = {
    modules(splashDomainModule, splashDataModule)
}
