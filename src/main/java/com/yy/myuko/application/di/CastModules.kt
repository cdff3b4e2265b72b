/*
 * A KoinBootDSL block that passes the cast data and domain Koin modules to modules together.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.cast.di.CastDataModule
import com.yy.myuko.shared.domain.cast.di.CastDomainModule

val castModules: KoinBootDSL.() -> Unit =
    {
        modules(CastDataModule, CastDomainModule)
    }
