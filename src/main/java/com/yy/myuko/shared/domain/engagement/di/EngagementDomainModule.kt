/*
 * As a Koin factory, each injection builds a new use case, with its three dependencies resolved by
 * type.
 */
package com.yy.myuko.shared.domain.engagement.di

import com.yy.myuko.shared.domain.engagement.usecase.GetVideoDetailEngagementUseCase
import org.koin.dsl.module

/** 互动数据用例。 */
val engagementDomainModule = module {
    factory { GetVideoDetailEngagementUseCase(get(), get(), get()) }
}
