/*
 * Koin module registering the four category use cases, each resolving its repository from the
 * graph.
 */
package com.yy.myuko.shared.domain.category.di

import com.yy.myuko.shared.domain.category.usecase.GetCategoriesUseCase
import com.yy.myuko.shared.domain.category.usecase.GetCategoryVideosUseCase
import com.yy.myuko.shared.domain.category.usecase.GetFilmFilterUseCase
import com.yy.myuko.shared.domain.category.usecase.GetSubTypesUseCase
import org.koin.dsl.module

val categoryDomainModule = module {
    // Each single is created on first request and then reused for every later lookup.
    single {
        GetCategoriesUseCase(
            repository = get(),
        )
    }
    single {
        GetFilmFilterUseCase(
            repository = get(),
        )
    }
    single {
        GetCategoryVideosUseCase(
            repository = get(),
        )
    }
    single {
        GetSubTypesUseCase(
            repository = get(),
        )
    }
}
