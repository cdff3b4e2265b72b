/*
 * Registers the search data layer in Koin as singletons. The repository and the history storage
 * are exposed through their domain interfaces, so callers resolve the interfaces rather than the
 * implementations.
 */
package com.yy.myuko.shared.data.search.di

import com.yy.myuko.shared.data.search.SearchRepositoryImpl
import com.yy.myuko.shared.data.search.api.SearchApi
import com.yy.myuko.shared.data.search.local.SearchSettings
import com.yy.myuko.shared.domain.search.repository.SearchHistoryRepository
import com.yy.myuko.shared.domain.search.repository.SearchRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val searchDataModule = module {
    single { SearchRepositoryImpl(get()) } bind SearchRepository::class

    // singleOf resolves the constructor parameters of SearchApi from the container.
    singleOf(::SearchApi)

    single { SearchSettings(get()) } bind SearchHistoryRepository::class
}
