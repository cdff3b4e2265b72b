/*
 * Registers GetBubbleSkinCatalogUseCase as one shared Koin instance, built on first request from
 * the BubbleSkinCatalogRepository bound in another module.
 */
@file:JvmName("BubbleSkinDomainModuleKt")

package com.yy.myuko.shared.domain.bubbleskin.di

import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import com.yy.myuko.shared.domain.bubbleskin.usecase.GetBubbleSkinCatalogUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val BubbleSkinDomainModule: Module =
    module {
        single { GetBubbleSkinCatalogUseCase(get<BubbleSkinCatalogRepository>()) }
    }
