/*
 * Registers the cached-play repository in Koin as one shared instance, exposed through its domain
 * interface and built from the cache lookup, download manager and media library repository.
 */
package com.yy.myuko.shared.data.cache.di

import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.business.videodownload.persistence.VideoCacheLookup
import com.yy.myuko.shared.data.cache.repository.CachedPlayRepositoryImpl
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Loading this module registers the single definition declared below.
 */
val CacheDataModule: Module =
    module { initCacheDataModule() }

private fun Module.initCacheDataModule() {
    // The remaining constructor parameters keep their defaults.
    single {
        // Koin resolves each dependency when the single is first requested, so every one must be
        // declared in some loaded module.
        CachedPlayRepositoryImpl(
            get<VideoCacheLookup>(),
            get<VideoDownloadManager>(),
            get<MediaLibraryRepository>(),
        )
    } bind CachedPlayRepository::class
}
