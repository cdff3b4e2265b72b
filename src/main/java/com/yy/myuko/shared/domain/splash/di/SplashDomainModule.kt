/*
 * Registers the splash use cases and the time window validator as Koin singletons. Each is built
 * on its first request and then shared, with its constructor arguments looked up in the container
 * at that moment.
 */
package com.yy.myuko.shared.domain.splash.di

import com.yy.myuko.shared.domain.splash.SplashImagePreloader
import com.yy.myuko.shared.domain.splash.SplashRepository
import com.yy.myuko.shared.domain.splash.usecase.AlreadyFirstLaunchUseCase
import com.yy.myuko.shared.domain.splash.usecase.FirstLaunchUseCase
import com.yy.myuko.shared.domain.splash.usecase.GetCachedReturningSplashUseCase
import com.yy.myuko.shared.domain.splash.usecase.SplashPrefetchUseCase
import com.yy.myuko.shared.domain.splash.usecase.SplashTimeWindowValidator
import org.koin.dsl.module

/**
 * 功能说明：领域层 Koin 模块，注册 Splash 相关 UseCase。
 *
 * 实现原理：使用 Koin DSL 的 `single` 定义各 UseCase 的单例绑定，
 * 依赖通过 `get()` 自动解析。
 */
val splashDomainModule = module {
    // SplashRepository is not declared in this module, so a module providing it must also be
    // loaded, or resolving these use cases fails.
    single { FirstLaunchUseCase(get<SplashRepository>()) }
    single { AlreadyFirstLaunchUseCase(get<SplashRepository>()) }
    single { SplashTimeWindowValidator() }
    single { GetCachedReturningSplashUseCase(get<SplashRepository>(), get<SplashTimeWindowValidator>()) }
    // SplashImagePreloader must likewise come from another loaded module.
    single { SplashPrefetchUseCase(get<SplashRepository>(), get<SplashImagePreloader>()) }
}
