/*
 * Groups the welfare domain and data modules into one block that is applied during startup.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.welfare.di.welfareDataModule
import com.yy.myuko.shared.domain.welfare.di.welfareDomainModule

/**
 * Deferred until invoked on a KoinBootDSL receiver, like the other module groups.
 */
val welfareModules: KoinBootDSL.() -> Unit = {
    modules(welfareDomainModule, welfareDataModule)
}
