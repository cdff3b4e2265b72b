/*
 * Registers the home use cases as single instances. GetCategoryContentUseCase is built with
 * BannerRepository and the same GetVideoModulesUseCase instance the container hands to every other
 * consumer, so both share one object.
 */
package com.yy.myuko.shared.domain.home.di

import com.yy.myuko.shared.domain.banner.repository.BannerRepository
import com.yy.myuko.shared.domain.home.repository.HomeRepository
import com.yy.myuko.shared.domain.home.usecase.GetCategoryContentUseCase
import com.yy.myuko.shared.domain.home.usecase.GetRecommendationsUseCase
import com.yy.myuko.shared.domain.home.usecase.GetVideoModulesUseCase
import org.koin.dsl.module

/**
 * 首页领域层用例；仓库由 home / banner 数据模块提供。
 */
val homeDomainModule = module {
    single { GetVideoModulesUseCase(get<HomeRepository>()) }
    single { GetRecommendationsUseCase(get<HomeRepository>()) }
    single { GetCategoryContentUseCase(get<BannerRepository>(), get<GetVideoModulesUseCase>()) }
}
