/*
 * Registers GetBubbleSkinCatalogUseCase's banner counterpart, GetBannersUseCase, as one shared
 * Koin instance.
 */
@file:JvmName("BannerDomainModuleKt")

package com.yy.myuko.shared.domain.banner.di

import com.yy.myuko.shared.domain.banner.repository.BannerRepository
import com.yy.myuko.shared.domain.banner.usecase.GetBannersUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val bannerDomainModule: Module =
    module {
        // Koin builds it on first request, so a BannerRepository must already be bound in another
        // loaded module.
        single { GetBannersUseCase(get<BannerRepository>()) }
    }
