/*
 * Registers the download data layer with Koin as singletons, and get() resolves each constructor
 * argument from the graph. Every registration except DownloadApi is also bound to a domain
 * interface, so callers can inject that interface and still receive the one shared instance.
 */
package com.yy.myuko.shared.data.download.di

import com.yy.myuko.shared.data.download.BatchDownloadRepositoryImpl
import com.yy.myuko.shared.data.download.DownloadRepositoryImpl
import com.yy.myuko.shared.data.download.LegacyIdMappingRepositoryImpl
import com.yy.myuko.shared.data.download.api.DownloadApi
import com.yy.myuko.shared.data.download.local.BatchDownloadSessionSettings
import com.yy.myuko.shared.domain.download.BatchDownloadRepository
import com.yy.myuko.shared.domain.download.BatchDownloadSessionStore
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.download.LegacyIdMappingRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val downloadDataModule = module {
    single { DownloadApi(get()) }

    single { DownloadRepositoryImpl(get()) } bind DownloadRepository::class

    single { BatchDownloadRepositoryImpl(get()) } bind BatchDownloadRepository::class

    // The local session settings act as the BatchDownloadSessionStore, so session storage is
    // requested through that domain type.
    single { BatchDownloadSessionSettings(get()) } bind BatchDownloadSessionStore::class

    single { LegacyIdMappingRepositoryImpl(get()) } bind LegacyIdMappingRepository::class
}
