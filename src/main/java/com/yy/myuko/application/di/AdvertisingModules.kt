/*
 * Bundles the ad data, domain and UI Koin modules into one KoinBootDSL block that passes all three
 * to modules.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.ad.di.AdDataModule
import com.yy.myuko.shared.domain.ad.di.AdDomainModule
import com.yy.myuko.shared.presentation.ad.di.AdUiModule

val advertisingModules: KoinBootDSL.() -> Unit = {
    modules(AdDataModule, AdDomainModule, AdUiModule)
}
