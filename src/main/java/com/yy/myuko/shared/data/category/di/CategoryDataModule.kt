/*
 * Registers the category data layer as singletons: the API client over the shared HttpClient, the
 * settings-backed cache, and the repository that combines them with the home cache DAO.
 */
package com.yy.myuko.shared.data.category.di

import com.russhwolf.settings.Settings
import com.yy.myuko.shared.data.category.api.CategoryApi
import com.yy.myuko.shared.data.category.local.CategoryCacheSettings
import com.yy.myuko.shared.data.category.repository.CategoryRepositoryImpl
import com.yy.myuko.shared.data.home.local.HomeCacheDao
import com.yy.myuko.shared.domain.category.repository.CategoryRepository
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * CategoryRepository / CategoryCacheSettings / CategoryApi 的 DI 注册。
 */
val categoryDataModule: Module = module {
    single<CategoryApi> { CategoryApi(get<HttpClient>()) }.onOptions()
    single { CategoryCacheSettings(factory = get<Settings.Factory>()) }.onOptions()
    // Bound to CategoryRepository, so a request for either type returns this one instance; its
    // three dependencies are resolved from the container when it is created.
    single {
        CategoryRepositoryImpl(
            get<CategoryApi>(),
            get<CategoryCacheSettings>(),
            get<HomeCacheDao>(),
        )
    }.onOptions().bind<CategoryRepository>()
}
