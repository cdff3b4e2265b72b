/*
 * Registers the subscription use cases in Koin as singletons; their constructor parameters must be
 * resolvable from the graph when first requested.
 */
@file:JvmName("SubscriptionDomainModuleKt")

package com.yy.myuko.shared.domain.subscription.di

import com.yy.myuko.shared.domain.subscription.usecase.GetMySubscriptionsUseCase
import com.yy.myuko.shared.domain.subscription.usecase.ToggleSubscriptionUseCase
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * 订阅领域模块（use case 注册）。
 */
val subscriptionDomainModule = module {
    // One shared instance serves every injection point.
    singleOf(::GetMySubscriptionsUseCase)
    singleOf(::ToggleSubscriptionUseCase)
}
