/*
 * Registers the subscription API and repository as Koin singletons, and exposes the repository
 * under its domain interface.
 */
package com.yy.myuko.shared.data.subscription.di

import com.yy.myuko.shared.data.subscription.SubscriptionRepositoryImpl
import com.yy.myuko.shared.data.subscription.api.SubscriptionApi
import com.yy.myuko.shared.domain.subscription.SubscriptionRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val subscriptionDataModule = module {
    // get() resolves the HttpClient registered elsewhere in the Koin graph.
    single { SubscriptionApi(get()) }
    single { SubscriptionRepositoryImpl(get()) } bind SubscriptionRepository::class
}
