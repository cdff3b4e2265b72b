/*
 * Registers Koin singletons: FavoriteApi is built on the container's HttpClient, and
 * FavoriteRepositoryImpl is exposed as FavoriteRepository.
 */
package com.yy.myuko.shared.data.favorite.di

import com.yy.myuko.shared.data.favorite.FavoriteRepositoryImpl
import com.yy.myuko.shared.data.favorite.api.FavoriteApi
import com.yy.myuko.shared.domain.favorite.FavoriteRepository
import io.ktor.client.HttpClient
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/** DI：FavoriteApi / FavoriteRepository 单例。 */
val favoriteDataModule = module {
    single<FavoriteApi> { FavoriteApi(client = get<HttpClient>()) }
    // singleOf fills the constructor's parameters from the container, and bind lets callers inject
    // the FavoriteRepository interface instead of the implementation.
    singleOf(::FavoriteRepositoryImpl) bind FavoriteRepository::class
}
