/*
 * Registers Koin singletons for the home data layer: the HttpClient-backed API and a repository
 * built from the remote source, cache DAO and media library repository.
 */
package com.yy.myuko.shared.data.home.di

import com.yy.myuko.shared.data.home.api.HomeApi
import com.yy.myuko.shared.data.home.api.HomeRemoteDataSource
import com.yy.myuko.shared.data.home.local.HomeCacheDao
import com.yy.myuko.shared.data.home.repository.HomeRepositoryImpl
import com.yy.myuko.shared.domain.home.repository.HomeRepository
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val homeDataModule: Module = module {
    // bind makes this same HomeApi instance resolvable as HomeRemoteDataSource, the type the
    // repository below requests.
    single { HomeApi(get<HttpClient>()) } bind HomeRemoteDataSource::class

    single {
        HomeRepositoryImpl(
            get<HomeRemoteDataSource>(),
            get<HomeCacheDao>(),
            get<MediaLibraryRepository>()
        )
    } bind HomeRepository::class
}
