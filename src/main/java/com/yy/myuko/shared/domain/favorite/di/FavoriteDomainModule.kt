/*
 * Registers four favorite use cases with Koin as lazily created singletons.
 */
package com.yy.myuko.shared.domain.favorite.di

import com.yy.myuko.shared.domain.favorite.usecase.BatchUnfavoriteUseCase
import com.yy.myuko.shared.domain.favorite.usecase.GetFavoriteListUseCase
import com.yy.myuko.shared.domain.favorite.usecase.GetFavoriteStatusUseCase
import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase
import org.koin.dsl.module

val favoriteDomainModule = module {
    // Each get() resolves a constructor argument by type, so both dependencies must be bound in a
    // loaded module.
    single { ToggleFavoriteUseCase(get(), get()) }
    single { GetFavoriteStatusUseCase(get(), get()) }
    single { GetFavoriteListUseCase(get(), get()) }
    single { BatchUnfavoriteUseCase(get(), get()) }
}
