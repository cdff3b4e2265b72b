/*
 * Registers the download domain's use cases, coordinators and background scopes as Koin
 * singletons, built lazily when first requested. Most collaborators come from other modules
 * through get(). The batch coordinator is the hub: it is built from the remote use case, the task
 * starter, the retry policy and its own scope. It is then exposed again under two interfaces, so
 * the controller and the retry use case share that one instance. Two named IO scopes back the
 * long-running coordinators and are cancelled when Koin closes them.
 */
package com.yy.myuko.shared.domain.download.di

import com.yy.myuko.shared.domain.download.BatchDownloadControl
import com.yy.myuko.shared.domain.download.BatchDownloadRetryPolicy
import com.yy.myuko.shared.domain.download.BatchDownloadStarter
import com.yy.myuko.shared.domain.download.BatchDownloadTaskStarter
import com.yy.myuko.shared.domain.download.ExponentialBatchDownloadRetryPolicy
import com.yy.myuko.shared.domain.download.usecase.BatchDownloadCoordinator
import com.yy.myuko.shared.domain.download.usecase.BatchDownloadRemoteUseCase
import com.yy.myuko.shared.domain.download.usecase.BatchDownloadTaskTerminator
import com.yy.myuko.shared.domain.download.usecase.CacheDownloadedEpisodeDanmakuUseCase
import com.yy.myuko.shared.domain.download.usecase.DefaultBatchDownloadTaskStarter
import com.yy.myuko.shared.domain.download.usecase.DownloadTaskController
import com.yy.myuko.shared.domain.download.usecase.GetCacheListUseCase
import com.yy.myuko.shared.domain.download.usecase.GetDownloadEpisodeQualitiesUseCase
import com.yy.myuko.shared.domain.download.usecase.GetDownloadEpisodesUseCase
import com.yy.myuko.shared.domain.download.usecase.GetDownloadQuotaUseCase
import com.yy.myuko.shared.domain.download.usecase.LegacyImportUseCase
import com.yy.myuko.shared.domain.download.usecase.PaidDownloadRecoveryCoordinator
import com.yy.myuko.shared.domain.download.usecase.PauseCachingEpisodeUseCase
import com.yy.myuko.shared.domain.download.usecase.ResumeCachingEpisodeUseCase
import com.yy.myuko.shared.domain.download.usecase.RetryFailedDownloadUseCase
import com.yy.myuko.shared.domain.download.usecase.StartEpisodeDownloadUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.dsl.onClose

// Qualifiers must be initialized before the module, whose definitions read them.
private val paidDownloadRecoveryScope: StringQualifier = named("paidDownloadRecoveryScope")
private val batchDownloadScope: StringQualifier = named("batchDownloadScope")

/**
 * With createdAtStart false, no definition here is built at startup, so heavy objects and scopes
 * appear only when a consumer first asks for them.
 */
public val downloadDomainModule: Module = module(createdAtStart = false) {
    single { GetDownloadEpisodesUseCase(get()) }
    single { GetDownloadQuotaUseCase(get()) }
    single { GetCacheListUseCase(get()) }
    single {
        StartEpisodeDownloadUseCase(
            downloadRepo = get(),
            videoRepository = get(),
            videoDownloadManager = get(),
            storageManager = get(),
            mediaLibraryRepository = get(),
        )
    }
    // This is listed before the starter for readability only, since Koin resolves get() by type at
    // creation time regardless of declaration order.
    single<BatchDownloadTaskTerminator> {
        BatchDownloadTaskTerminator(
            videoDownloadManager = get(),
            downloadDao = get(),
        )
    }
    // The bind makes this instance resolvable as BatchDownloadTaskStarter as well as by its
    // concrete class, without creating a second singleton.
    single {
        DefaultBatchDownloadTaskStarter(
            startEpisodeDownloadUseCase = get(),
            videoManager = get(),
            videoCacheLookup = get(),
            terminator = get(),
        )
    } bind BatchDownloadTaskStarter::class
    single { BatchDownloadRemoteUseCase(get()) }
    single {
        CacheDownloadedEpisodeDanmakuUseCase(
            danmakuRepository = get(),
        )
    }
    single {
        GetDownloadEpisodeQualitiesUseCase(
            playbackResolveRepository = get(),
        )
    }
    single { PauseCachingEpisodeUseCase(get()) }
    single { ResumeCachingEpisodeUseCase(get()) }
    // SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope.
    // The onClose receives null if the scope was never created, hence the safe call.
    single(paidDownloadRecoveryScope) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }.onClose { it?.cancel() }
    // The scope is fetched by qualifier, because two CoroutineScope singletons exist and an
    // unqualified get() could not tell them apart.
    single {
        PaidDownloadRecoveryCoordinator(
            downloadRepository = get(),
            downloadDao = get(),
            videoDownloadManager = get(),
            scope = get(paidDownloadRecoveryScope),
        )
    }
    // Consumers ask for BatchDownloadRetryPolicy, so swapping the strategy only means changing
    // this one line.
    single { ExponentialBatchDownloadRetryPolicy() } bind BatchDownloadRetryPolicy::class
    // This scope is kept separate from the recovery scope, so closing or failing work in one does
    // not cancel the other coordinator's jobs.
    single(batchDownloadScope) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }.onClose { it?.cancel() }
    // The danmaku lambda calls get() on every invocation rather than once at construction, so the
    // use case is resolved only when the first download is cached.
    single {
        BatchDownloadCoordinator(
            batchDownloadRemoteUseCase = get(),
            batchDownloadSessionStore = get(),
            startEpisodeTask = get(),
            authRepository = get(),
            networkMonitor = get(),
            retryPolicy = get(),
            coroutineScope = get(batchDownloadScope),
            cacheDownloadedEpisodeDanmaku = { key -> get<CacheDownloadedEpisodeDanmakuUseCase>().invoke(key) },
        )
    }
    // Both interfaces return the same coordinator singleton, so control and start calls act on one
    // shared session state instead of two separate copies.
    single<BatchDownloadControl> { get<BatchDownloadCoordinator>() }
    single<BatchDownloadStarter> { get<BatchDownloadCoordinator>() }
    single {
        DownloadTaskController(
            batchControl = get(),
            videoDownloadManager = get(),
        )
    }
    // batchControl resolves through the BatchDownloadControl alias, so retries go to the same
    // coordinator that started the batch.
    single {
        RetryFailedDownloadUseCase(
            batchControl = get(),
            recoveryCoordinator = get(),
        )
    }
    // Every dependency here comes from outside this module, so that module must be loaded before
    // this use case is first requested.
    single {
        LegacyImportUseCase(
            source = get(),
            dao = get(),
            appSettings = get(),
            idMappingRepository = get(),
            mediaLibraryRepository = get(),
        )
    }
}
