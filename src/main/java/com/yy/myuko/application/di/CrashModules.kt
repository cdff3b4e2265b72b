/*
 * A KoinBootDSL block that passes the crash domain and data Koin modules to modules together.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.crash.di.CrashDataModule
import com.yy.myuko.shared.domain.crash.di.CrashDomainModule

val crashModules: KoinBootDSL.() -> Unit =
    {
        modules(CrashDomainModule, CrashDataModule)
    }
