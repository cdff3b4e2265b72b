/*
 * Registers Koin singletons for the media library's Room database: its schema migrations, four
 * DAOs and two repositories. The migrations are stored under a qualifier keyed by
 * MediaLibraryDatabase, and each DAO is taken from the database instance held in that database's
 * Room scope. The repositories receive their DAOs by type and are exposed through domain
 * interfaces, so callers never see the DAO or implementation types.
 */
package com.yy.myuko.shared.data.media.di

import androidx.room.RoomDatabase
import com.yy.myuko.component.room.roomDatabaseScopeOf
import com.yy.myuko.component.room.roomMigrationsQualifier
import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao
import com.yy.myuko.shared.data.home.local.HomeCacheDao
import com.yy.myuko.shared.data.media.local.MediaLibraryDao
import com.yy.myuko.shared.data.media.local.MediaLibraryDatabase
import com.yy.myuko.shared.data.media.local.MEDIA_LIBRARY_MIGRATION_2_3
import com.yy.myuko.shared.data.media.local.MEDIA_LIBRARY_MIGRATION_3_4
import com.yy.myuko.shared.data.media.local.MEDIA_LIBRARY_MIGRATION_4_5
import com.yy.myuko.shared.data.media.local.MEDIA_LIBRARY_MIGRATION_5_6
import com.yy.myuko.shared.data.media.local.MEDIA_LIBRARY_MIGRATION_6_7
import com.yy.myuko.shared.data.media.repository.MediaLibraryRepositoryImpl
import com.yy.myuko.shared.data.playback.local.EpisodeWatchStateDao
import com.yy.myuko.shared.data.playback.repository.EpisodeWatchStateRepositoryImpl
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.playback.repository.EpisodeWatchStateRepository
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

val MediaDataModule = module {
    // The array is built once, when the module is defined, and then shared by the single below.
    val migrations = arrayOf(
        MEDIA_LIBRARY_MIGRATION_2_3,
        MEDIA_LIBRARY_MIGRATION_3_4,
        MEDIA_LIBRARY_MIGRATION_4_5,
        MEDIA_LIBRARY_MIGRATION_5_6,
        MEDIA_LIBRARY_MIGRATION_6_7
    )
    // Keying the qualifier on the database class ties these migrations to MediaLibraryDatabase.
    // The list covers each version step from 2 up to 7 in order.
    single(roomMigrationsQualifier(MediaLibraryDatabase::class)) {
        migrations.toList()
    }

    // Each DAO is read from the database instance living in the Room database scope.
    val mediaLibraryDaoProperty = MediaLibraryDatabase::getMediaLibraryDao
    single<MediaLibraryDao> {
        val scope = getKoin().roomDatabaseScopeOf(MediaLibraryDatabase::class)
        // The scope is asked for a plain RoomDatabase with no parameters, and the result is cast.
        // If the scope held another database type, the cast would throw ClassCastException on
        // first resolution.
        val database = scope.get<RoomDatabase>(null) { parametersOf() } as MediaLibraryDatabase
        mediaLibraryDaoProperty(database)
    }

    val episodeWatchStateDaoProperty = MediaLibraryDatabase::getEpisodeWatchStateDao
    single<EpisodeWatchStateDao> {
        val scope = getKoin().roomDatabaseScopeOf(MediaLibraryDatabase::class)
        val database = scope.get<RoomDatabase>(null) { parametersOf() } as MediaLibraryDatabase
        episodeWatchStateDaoProperty(database)
    }

    val homeCacheDaoProperty = MediaLibraryDatabase::getHomeCacheDao
    single<HomeCacheDao> {
        val scope = getKoin().roomDatabaseScopeOf(MediaLibraryDatabase::class)
        val database = scope.get<RoomDatabase>(null) { parametersOf() } as MediaLibraryDatabase
        homeCacheDaoProperty(database)
    }

    val danmakuSnapshotDaoProperty = MediaLibraryDatabase::getDanmakuSnapshotDao
    single<DanmakuSnapshotDao> {
        val scope = getKoin().roomDatabaseScopeOf(MediaLibraryDatabase::class)
        val database = scope.get<RoomDatabase>(null) { parametersOf() } as MediaLibraryDatabase
        danmakuSnapshotDaoProperty(database)
    }

    // get() resolves the MediaLibraryDao singleton above by type. Binding to
    // MediaLibraryRepository lets consumers inject the interface.
    single {
        MediaLibraryRepositoryImpl(
            mediaLibraryDao = get()
        )
    } bind MediaLibraryRepository::class

    // Same pattern as above, built on the EpisodeWatchStateDao singleton and exposed as
    // EpisodeWatchStateRepository.
    single {
        EpisodeWatchStateRepositoryImpl(
            episodeWatchStateDao = get()
        )
    } bind EpisodeWatchStateRepository::class
}
