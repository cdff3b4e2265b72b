/*
 * Registers the two media-library use cases in Koin, each built from dependencies that the
 * container resolves by type. Both are singletons, so every injection site shares one instance of
 * each use case.
 */
package com.yy.myuko.shared.domain.media.di

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.shared.data.app.local.AppSettings
import com.yy.myuko.shared.domain.home.repository.HomeRepository
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.media.usecase.BackfillMediaLibraryUseCase
import com.yy.myuko.shared.domain.media.usecase.GcMediaSnapshotsUseCase
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository
import org.koin.dsl.module

/**
 * 本地影库领域 UseCase Koin 模块。
 *
 * ## 注册的 UseCase
 * - [BackfillMediaLibraryUseCase]
 * - [GcMediaSnapshotsUseCase]
 *
 * ## 依赖
 * - [VideoDownloadDao]
 * - [AppSettings]
 * - [MediaLibraryRepository]
 * - [PlayHistoryRepository]
 * - [HomeRepository]
 */
val MediaDomainModule = module {
    single {
        // Arguments are passed by position, so their order must match the constructor's
        // parameters; resolution fails if no definition is registered for a requested type.
        BackfillMediaLibraryUseCase(
            get<VideoDownloadDao>(),
            get<MediaLibraryRepository>(),
            get<AppSettings>(),
        )
    }
    single {
        GcMediaSnapshotsUseCase(
            get<VideoDownloadDao>(),
            get<MediaLibraryRepository>(),
            get<PlayHistoryRepository>(),
            get<HomeRepository>(),
        )
    }
}
