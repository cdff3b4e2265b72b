/*
 * Registers the splash data layer in Koin as singletons, each created once on first request.
 */
package com.yy.myuko.shared.data.splash.di

import com.yy.myuko.shared.data.splash.CoilSplashImagePreloader
import com.yy.myuko.shared.data.splash.SplashRepositoryImpl
import com.yy.myuko.shared.data.splash.api.SplashApi
import com.yy.myuko.shared.data.splash.local.SplashCacheSettings
import com.yy.myuko.shared.domain.splash.SplashImagePreloader
import com.yy.myuko.shared.domain.splash.SplashRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val splashDataModule = module {
    // bind also exposes the implementation under its domain interface, and its three get() calls
    // resolve the constructor arguments by type.
    single { SplashRepositoryImpl(get(), get(), get()) } bind SplashRepository::class
    single { SplashCacheSettings(get()) }
    single { SplashApi(get()) }
    single { CoilSplashImagePreloader(get()) } bind SplashImagePreloader::class
}
