/*
 * Registers GuideApi and GuideRepositoryImpl as Koin singletons and binds the repository to
 * GuideRepository, so consumers of that interface share one instance.
 */
package com.yy.myuko.shared.data.guide.di

import com.yy.myuko.shared.data.guide.api.GuideApi
import com.yy.myuko.shared.data.guide.repository.GuideRepositoryImpl
import com.yy.myuko.shared.domain.guide.repository.GuideRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val guideDataModule = module {
    singleOf(::GuideApi)
    singleOf(::GuideRepositoryImpl) bind GuideRepository::class
}
