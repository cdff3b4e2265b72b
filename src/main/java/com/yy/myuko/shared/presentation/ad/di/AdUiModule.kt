/*
 * Wires the ad UI into Koin: one frequency controller and both overlays are shared app-wide, with
 * the overlays also resolvable as OverlayProvider, while each request for AdTaskRewardRunner
 * builds a fresh one.
 */
package com.yy.myuko.shared.presentation.ad.di

import com.yy.myuko.core.ui.foundation.overlay.OverlayProvider
import com.yy.myuko.shared.domain.welfare.usecase.GetPrivilegeSupplyConfigUseCase
import com.yy.myuko.shared.presentation.ad.AdTaskRewardRunner
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveFrequencyController
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val AdUiModule = module {

    single<AdFreeIncentiveFrequencyController> {
        AdFreeIncentiveFrequencyController(
            get(),
            get<GetPrivilegeSupplyConfigUseCase>()::invoke,
        )
    }
    single<AdFreeIncentiveOverlay> { AdFreeIncentiveOverlay(get(), get()) } bind OverlayProvider::class

    singleOf(::RewardedAdOverlay) bind OverlayProvider::class

    factoryOf(::AdTaskRewardRunner)
}
