/*
 * Wires banner data-layer singletons into Koin, resolving each constructor argument with get().
 */
package com.yy.myuko.shared.data.banner.di

import com.yy.myuko.shared.data.banner.api.BannerApi
import com.yy.myuko.shared.data.banner.repository.BannerRepositoryImpl
import com.yy.myuko.shared.domain.banner.repository.BannerRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val bannerDataModule = module {
    single { BannerApi(get()) }
    // Also resolvable through the domain BannerRepository interface.
    single { BannerRepositoryImpl(get()) } bind BannerRepository::class
}
