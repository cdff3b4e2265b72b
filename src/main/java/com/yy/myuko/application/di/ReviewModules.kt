/*
 * Groups the review domain and data modules into one block that is applied during startup.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.review.di.reviewDataModule
import com.yy.myuko.shared.domain.review.di.reviewDomainModule

/**
 * Deferred until invoked on a KoinBootDSL receiver, like the other module groups.
 */
val reviewModules: KoinBootDSL.() -> Unit = {
    modules(reviewDomainModule, reviewDataModule)
}
