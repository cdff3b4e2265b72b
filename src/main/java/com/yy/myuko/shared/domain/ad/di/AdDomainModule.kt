package com.yy.myuko.shared.domain.ad.di

import com.yy.myuko.shared.domain.ad.AdClientInitializer
import com.yy.myuko.shared.domain.ad.AdRewardBus
import com.yy.myuko.shared.domain.ad.AdSdkReadyGate
import com.yy.myuko.shared.domain.ad.AdvertisingState
import com.yy.myuko.shared.domain.ad.FacadeAdClientInitializer
import com.yy.myuko.shared.domain.ad.usecase.AdPreloadCoordinator
import com.yy.myuko.shared.domain.ad.usecase.AdSessionUseCase
import com.yy.myuko.shared.domain.ad.usecase.InitAdvertisingUseCase
import com.yy.myuko.shared.domain.ad.usecase.ObserveAdRewardUseCase
import com.yy.myuko.shared.domain.ad.usecase.ReportAdSdkEventUseCase
import com.yy.myuko.shared.domain.login.LoginOverlay
import org.koin.dsl.module

// 广告领域的依赖定义：本域组件 + 其它域暴露的端口/门面，全部为单例。
val AdDomainModule = module {

    // 广告 session 状态源。
    single { AdvertisingState() }

    // 广告奖励事件总线，依赖 AdRepository。
    single { AdRewardBus(get()) }

    // 广告预加载协调器，依赖 AdPreloadPort。
    single { AdPreloadCoordinator(get()) }

    // 以 AdClientInitializer 绑定的门面初始化器（AdClient + AdPreloadCoordinator）。
    single<AdClientInitializer> { FacadeAdClientInitializer(get(), get()) }

    // SDK 就绪守门，依赖 AdvertisingState 与 AdClientInitializer。
    single { AdSdkReadyGate(get(), get()) }

    // 广告 session 编排层。
    single {
        // Each get() is resolved by the type of the constructor parameter in that position, so
        // changing the constructor's parameters also changes what is looked up here. The explicit
        // LoginOverlay type makes Koin look up LoginOverlay rather than OnceOverlay. A missing
        // binding fails only when this singleton is first requested.
        AdSessionUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            // 按 LoginOverlay 取出，作为 OnceOverlay 传入。
            get<LoginOverlay>(),
            get(),
        )
    }

    // 广告奖励观察入口。
    single { ObserveAdRewardUseCase(get()) }

    // 广告 SDK 事件上报入口，依赖 AdRepository 与 AdEventExtraEncoder。
    single { ReportAdSdkEventUseCase(get(), get()) }

    // 广告初始化编排。
    single { InitAdvertisingUseCase(get(), get(), get(), get()) }
}
