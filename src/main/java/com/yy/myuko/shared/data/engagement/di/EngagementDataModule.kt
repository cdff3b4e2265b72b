/*
 * Koin module with two singletons: an EngagementCountApi built from an injected dependency, and an
 * EngagementCountRepositoryImpl that is also resolvable as EngagementCountRepository through bind.
 */
package com.yy.myuko.shared.data.engagement.di

import com.yy.myuko.shared.data.engagement.EngagementCountRepositoryImpl
import com.yy.myuko.shared.data.engagement.api.EngagementCountApi
import com.yy.myuko.shared.domain.engagement.EngagementCountRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/** 互动计数的接口与仓库。 */
val engagementDataModule = module {
    single { EngagementCountApi(get()) }
    single { EngagementCountRepositoryImpl(get()) } bind EngagementCountRepository::class
}
