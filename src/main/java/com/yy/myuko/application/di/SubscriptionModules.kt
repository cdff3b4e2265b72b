/*
 * Groups the subscription domain and data modules into one block that is applied during startup.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.subscription.di.subscriptionDataModule
import com.yy.myuko.shared.domain.subscription.di.subscriptionDomainModule

/**
 * Deferred until invoked on a KoinBootDSL receiver, in the same way as the other feature module
 * groups.
 */
val subscriptionModules: KoinBootDSL.() -> Unit = {
    modules(subscriptionDomainModule, subscriptionDataModule)
}
