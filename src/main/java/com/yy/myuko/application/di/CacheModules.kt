/*
 * Hands seven Koin modules to modules in one call: the media-paths, download HTTP client, crypto
 * and storage modules from this package, the video downloader, and the cache data and domain
 * modules.
 */
package com.yy.myuko.application.di

import com.yy.myuko.business.videodownload.di.VideoDownloaderModule
import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.cache.di.CacheDataModule
import com.yy.myuko.shared.domain.cache.di.CacheDomainModule

val cacheModules: KoinBootDSL.() -> Unit =
    {
        modules(
            MediaPathsModule,
            DownloadHttpClientModule,
            MediaCryptoModule,
            StorageManagerModule,
            VideoDownloaderModule,
            CacheDataModule,
            CacheDomainModule,
        )
    }
