/*
 * Opens MediaLibraryDatabase through Room with the migration list bound in open. It is opened
 * first on a hand-built version 2 file and then fresh. The tests check the migrated data and how
 * the library's titles reach play history and the home feed. A detail write with a higher
 * sourceRank replaces the stored title, and a lower one leaves it. Play-history records and
 * home-feed rows hold no title; reads take it from the library, and the recent-history flow emits
 * again when the library changes.
 */
package com.yy.myuko.shared.data.media.local

import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import com.yy.myuko.component.room.bootRoom
import com.yy.myuko.component.room.roomDatabase
import com.yy.myuko.component.room.roomDatabaseFile
import com.yy.myuko.component.room.roomMigrationsQualifier
import com.yy.myuko.shared.data.home.model.HomeFeedEntity
import com.yy.myuko.shared.data.home.model.HomeFeedVideoEntity
import com.yy.myuko.shared.data.media.model.VideoDetailEntity
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordWithMeta
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaLibraryDatabaseTest {
    @After
    fun close() {
        // bootRoom starts a global Koin context, which must be stopped before the next test boots
        // its own.
        stopKoin()
    }

    /**
     * The migration list MediaDataModule registers for the database.
     */
    private fun open(): MediaLibraryDatabase = bootRoom(
        module {
            // Bound under the database's migrations qualifier, the key the Room setup reads them
            // from. Each step from 2 to 7 is listed, so a version 2 file has a complete path.
            single<List<Migration>>(roomMigrationsQualifier(MediaLibraryDatabase::class)) {
                listOf(
                    MEDIA_LIBRARY_MIGRATION_2_3,
                    MEDIA_LIBRARY_MIGRATION_3_4,
                    MEDIA_LIBRARY_MIGRATION_4_5,
                    MEDIA_LIBRARY_MIGRATION_5_6,
                    MEDIA_LIBRARY_MIGRATION_6_7,
                )
            }
        },
    ).roomDatabase { parametersOf() }

    @Test
    fun version2LibraryMigratesToVersion7() = runBlocking {
        // Only the three version 2 tables are created; everything later comes from the migrations.
        SQLiteDatabase.openOrCreateDatabase(roomDatabaseFile("MediaLibraryDatabase"), null).use { db ->
            db.execSQL("CREATE TABLE video_detail (videoId INTEGER NOT NULL, title TEXT NOT NULL, subTitle TEXT, coverUrl TEXT, coverLocalPath TEXT, description TEXT, score REAL, totalEpisodes INTEGER, currentEpisodes INTEGER, isFinished INTEGER, categoryName TEXT, year INTEGER, updateSchedule TEXT, customText TEXT, defaultAspectRatio TEXT, sourceRank INTEGER NOT NULL, fetchedAt INTEGER NOT NULL, updatedAt INTEGER NOT NULL, PRIMARY KEY(videoId))")
            db.execSQL("CREATE TABLE video_play_source (videoId INTEGER NOT NULL, playerCode TEXT NOT NULL, playerName TEXT NOT NULL, sortOrder INTEGER NOT NULL, lastSeenRemoteAt INTEGER, updatedAt INTEGER NOT NULL, PRIMARY KEY(videoId, playerCode))")
            db.execSQL("CREATE TABLE video_episode (videoId INTEGER NOT NULL, playerCode TEXT NOT NULL, episodeNum INTEGER NOT NULL, episodeName TEXT NOT NULL, updatedAt INTEGER NOT NULL, PRIMARY KEY(videoId, playerCode, episodeNum))")
            // The row sets only the NOT NULL columns, with fetchedAt 10.
            db.execSQL("INSERT INTO video_detail (videoId, title, sourceRank, fetchedAt, updatedAt) VALUES (5, 'Five', 2, 10, 10)")
            db.version = 2
        }

        val database = open()
        assertEquals("Five", database.mediaLibraryDao.getVideoDetail(5)!!.title)
        // The fetch metadata pairs video 5 with its fetchedAt of 10, carried across every
        // migration.
        assertEquals(listOf(DetailGcMeta(5, 10)), database.mediaLibraryDao.listDetailFetchMeta())
        // The home-cache tables start empty after migration, so no video is referenced.
        assertEquals(emptyList<Long>(), database.homeCacheDao.getAllReferencedVideoIds())
    }

    @Test
    fun historyAndHomeFeedReadTitlesFromTheLibraryAndFollowItsChanges() = runBlocking {
        val database = open()
        val library = database.mediaLibraryDao
        library.mergeVideoDetails(listOf(detail(1, "Home title", rank = 1)))
        // The record names video 1 but has no title column; the title comes from the library row
        // merged above.
        database.playHistoryRecordDao.upsert(PlayHistoryRecordEntity("device", 1, "p", "Ep 1", 1, 100, 1000, 1, 2))

        // Unlimited, so the collector never suspends on send while the test waits for a particular
        // emission.
        val emissions = Channel<List<PlayHistoryRecordWithMeta>>(Channel.UNLIMITED)
        // Runs on IO so that Room's query flow is not collected on the thread runBlocking holds.
        val collector = launch(Dispatchers.IO) {
            database.playHistoryRecordDao.getRecentVideoHistory().collect { emissions.send(it) }
        }
        assertEquals("Home title", withTimeout(10_000) { emissions.receive() }.single().videoTitle)

        // A detail-page fetch outranks the home feed, so its title replaces the stored one.
        library.mergeVideoDetails(listOf(detail(1, "Detail title", rank = 2)))
        val renamed = withTimeout(10_000) {
            var list = emissions.receive()
            // Emissions may still carry the old title for a while, so they are skipped until the
            // new title appears.
            while (list.single().videoTitle != "Detail title") list = emissions.receive()
            list
        }
        assertEquals(1L, renamed.single().record.videoId)
        // The collector never ends by itself, and runBlocking waits for its children, so it is
        // cancelled here or the test would not finish.
        collector.cancel()

        // A lower-ranked write no longer changes it.
        library.mergeVideoDetails(listOf(detail(1, "Home again", rank = 1)))
        assertEquals("Detail title", library.getVideoDetail(1)!!.title)

        val home = database.homeCacheDao
        // The feed row for category "1" points at video 1 and holds no title, so the listed title
        // is the library's current one.
        home.replaceFeed(
            HomeFeedEntity("1", "HOT_PLAY", "Hot", 0, true, 20, 2, 3),
            listOf(HomeFeedVideoEntity("1", "HOT_PLAY", 0, 1, "poster", 7, "tag", null, null, null)),
        )
        assertEquals(listOf("Detail title"), home.getFeedVideos("1", "HOT_PLAY").map { it.title })
        // Category "1" is not in the active list, so its feed is removed.
        home.pruneInactiveCategories(listOf("99", "0"))
        assertEquals(null, home.getFeed("1", "HOT_PLAY"))
    }

    /**
     * Only the id, title and rank vary; fetchedAt and updatedAt are fixed at 1 for every merge.
     */
    private fun detail(videoId: Long, title: String, rank: Int) = VideoDetailEntity(
        videoId = videoId,
        title = title,
        subTitle = null,
        coverUrl = null,
        coverLocalPath = null,
        description = null,
        score = null,
        totalEpisodes = null,
        currentEpisodes = null,
        isFinished = null,
        categoryName = null,
        year = null,
        updateSchedule = null,
        customText = null,
        defaultAspectRatio = null,
        sourceRank = rank,
        fetchedAt = 1,
        updatedAt = 1,
    )
}
