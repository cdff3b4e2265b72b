/*
 * Registers GetGuidesUseCase as a single instance, built with GuideRepository resolved from the
 * container.
 */
package com.yy.myuko.shared.domain.guide.di

import com.yy.myuko.shared.domain.guide.repository.GuideRepository
import com.yy.myuko.shared.domain.guide.usecase.GetGuidesUseCase
import org.koin.dsl.module

val guideDomainModule = module {
    single { GetGuidesUseCase(get<GuideRepository>()) }
}
