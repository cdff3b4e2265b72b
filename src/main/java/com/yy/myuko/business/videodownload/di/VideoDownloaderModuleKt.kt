/*
 * Registers the video-download wiring as Koin singletons: the Room migration list, the DAO and
 * cache lookup taken from the database's Room scope, the source resolver, two protocol handlers
 * behind a detector, and the download manager built from all of them. Each definition is created
 * on first request, so pulling the manager resolves the rest in turn.
 */
package com.yy.myuko.business.videodownload.di

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.yy.myuko.business.videodownload.DownloadHttpClient
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.business.videodownload.persistence.VIDEO_DOWNLOAD_MIGRATION_2_3
import com.yy.myuko.business.videodownload.persistence.VIDEO_DOWNLOAD_MIGRATION_3_4
import com.yy.myuko.business.videodownload.persistence.VIDEO_DOWNLOAD_MIGRATION_4_5
import com.yy.myuko.business.videodownload.persistence.VIDEO_DOWNLOAD_MIGRATION_5_6
import com.yy.myuko.business.videodownload.persistence.VideoCacheLookup
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDatabase
import com.yy.myuko.business.videodownload.protocol.DirectDownloadHandler
import com.yy.myuko.business.videodownload.protocol.HlsDownloadHandler
import com.yy.myuko.business.videodownload.protocol.ProtocolDetector
import com.yy.myuko.business.videodownload.protocol.ProtocolHandler
import com.yy.myuko.business.videodownload.source.CompositeSourceResolver
import com.yy.myuko.business.videodownload.source.DirectUrlResolver
import com.yy.myuko.business.videodownload.source.SourceResolver
import com.yy.myuko.component.room.roomDatabaseScopeOf
import com.yy.myuko.component.room.roomMigrationsQualifier
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.mediacrypto.MediaCrypto
import com.yy.myuko.feature.storagemanager.StorageManager
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.io.files.Path
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * 视频下载的 DI 模块。
 */
val VideoDownloaderModule = module {
    // Migrations run in sequence from version 2 through 6.
    val migrations = arrayOf(
        VIDEO_DOWNLOAD_MIGRATION_2_3,
        VIDEO_DOWNLOAD_MIGRATION_3_4,
        VIDEO_DOWNLOAD_MIGRATION_4_5,
        VIDEO_DOWNLOAD_MIGRATION_5_6,
    )
    // Keyed by the database class, so a lookup with this same qualifier gets exactly these four
    // migrations.
    single<List<Migration>>(roomMigrationsQualifier(VideoDownloadDatabase::class)) {
        migrations.toList()
    }

    // DAO 取自该数据库所在的 Room 作用域
    val daoProperty = VideoDownloadDatabase::videoDownloadDao
    single<VideoDownloadDao> {
        // The database is read from its own Room scope with empty parameters, so the DAO shares
        // that scope's database instance.
        val scope = getKoin().roomDatabaseScopeOf(VideoDownloadDatabase::class)
        // The cast throws ClassCastException if the scope holds a different RoomDatabase subclass.
        val database = scope.get<RoomDatabase> { emptyParametersHolder() } as VideoDownloadDatabase
        daoProperty.get(database)
    }
    val cacheLookupProperty = VideoDownloadDatabase::videoCacheLookup
    // Built the same way as the DAO, from the same scoped database.
    single<VideoCacheLookup> {
        val scope = getKoin().roomDatabaseScopeOf(VideoDownloadDatabase::class)
        val database = scope.get<RoomDatabase> { emptyParametersHolder() } as VideoDownloadDatabase
        cacheLookupProperty.get(database)
    }

    singleOf(::DirectUrlResolver)
    // The composite gets a single delegate, the DirectUrlResolver singleton.
    single<SourceResolver> { CompositeSourceResolver(listOf(get<DirectUrlResolver>())) }
    // The direct handler and the HLS handler share the one HttpClient from DownloadHttpClient and
    // the same MediaCrypto.
    single { DirectDownloadHandler(get<DownloadHttpClient>().client, get<MediaCrypto>()) }
    single { HlsDownloadHandler(get<DownloadHttpClient>().client, get<MediaCrypto>()) }
    // The HLS handler comes before the direct handler in this list.
    single { ProtocolDetector(listOf<ProtocolHandler>(get<HlsDownloadHandler>(), get<DirectDownloadHandler>())) }
    single {
        val client: HttpClient = get<DownloadHttpClient>().client
        val crypto = get<MediaCrypto>()
        val manager = get<StorageManager>()
        val resolver = get<SourceResolver>()
        val dao = get<VideoDownloadDao>()
        val detector = get<ProtocolDetector>()
        // A Path must be registered under "videoBaseDownloadDir", or Koin fails to resolve this
        // definition when the manager is first requested.
        val baseDir = get<Path>(named("videoBaseDownloadDir"))
        // 带上 SupervisorJob，单个任务失败不影响其它任务。
        val scope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO + downloadScopeExceptionHandler,
        )
        // The arguments are positional, so their order must match VideoDownloadManager's
        // constructor.
        VideoDownloadManager(
            client,
            crypto,
            manager,
            resolver,
            dao,
            detector,
            baseDir,
            scope,
        )
    }
}

/**
 * Logs uncaught failures from the download scope as warnings. With SupervisorJob, a failed child
 * leaves its siblings and the scope running.
 */
private val downloadScopeExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    logger("VideoDownloadScope").w(throwable) { "uncaught exception in video-download scope" }
}
