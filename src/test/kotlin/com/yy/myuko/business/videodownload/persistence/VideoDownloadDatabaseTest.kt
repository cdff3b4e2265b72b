/*
 * Checks the video download Room database in two ways. One test writes a version-2 file by hand
 * with raw SQLite and opens it through bootRoom with the migrations 2 to 6. It then checks the
 * tasks, the parts and the media snapshot export tables that result. The other test uses a new
 * database to check three things: observed tasks come with their parts and follow inserts, a
 * duplicate part is ignored, and deleting a task removes its parts.
 */
package com.yy.myuko.business.videodownload.persistence

import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import com.yy.myuko.component.room.bootRoom
import com.yy.myuko.component.room.roomDatabase
import com.yy.myuko.component.room.roomDatabaseFile
import com.yy.myuko.component.room.roomMigrationsQualifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.emptyParametersHolder
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoDownloadDatabaseTest {
    @After
    fun close() {
        // Ends the global Koin context after each test, so the next open() registers its module on
        // a fresh one.
        stopKoin()
    }

    /**
     * The migration list VideoDownloaderModule registers for the database.
     */
    private fun open(): VideoDownloadDatabase = bootRoom(
        module {
            // The list is bound under roomMigrationsQualifier for this database class and runs
            // from 2→3 through 5→6 with no gap, which the version-2 file below needs in order to
            // reach 6.
            single<List<Migration>>(roomMigrationsQualifier(VideoDownloadDatabase::class)) {
                listOf(
                    VIDEO_DOWNLOAD_MIGRATION_2_3,
                    VIDEO_DOWNLOAD_MIGRATION_3_4,
                    VIDEO_DOWNLOAD_MIGRATION_4_5,
                    VIDEO_DOWNLOAD_MIGRATION_5_6,
                )
            }
        },
    ).roomDatabase { emptyParametersHolder() }

    @Test
    fun version2FileMigratesToVersion6AndExportsTheMediaNames() = runBlocking {
        // The file is created at roomDatabaseFile's path for this database before open() runs, so
        // Room finds an existing file instead of creating one.
        SQLiteDatabase.openOrCreateDatabase(roomDatabaseFile("VideoDownloadDatabase"), null).use { db ->
            db.execSQL("CREATE TABLE video_task (vid INTEGER NOT NULL, videoName TEXT NOT NULL, coverUrl TEXT NOT NULL, coverLocalPath TEXT, defaultAspectRatio TEXT, createdAt INTEGER NOT NULL, lastAccessedAt INTEGER NOT NULL, totalSizeBytes INTEGER NOT NULL, PRIMARY KEY(vid))")
            db.execSQL("CREATE TABLE video_part (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vid INTEGER NOT NULL, playerCode TEXT NOT NULL, playerName TEXT NOT NULL, episodeName TEXT NOT NULL, sourceUrl TEXT NOT NULL, localPath TEXT NOT NULL, protocolType TEXT, mediaFileExt TEXT, status TEXT NOT NULL, progress REAL NOT NULL, downloadedBytes INTEGER NOT NULL, totalBytes INTEGER NOT NULL, hlsSegmentIndex INTEGER NOT NULL, hlsSegmentCount INTEGER NOT NULL, retryCount INTEGER NOT NULL, errorMessage TEXT, updatedAt INTEGER NOT NULL, quality TEXT NOT NULL, episodeNum INTEGER NOT NULL, FOREIGN KEY(vid) REFERENCES video_task(vid) ON UPDATE NO ACTION ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX index_video_part_vid ON video_part (vid)")
            // This unique index spans vid, episode, quality and player, so the two episode-1 rows
            // below can coexist because their qualities differ.
            db.execSQL("CREATE UNIQUE INDEX index_video_part_vid_episodeNum_quality_playerCode ON video_part (vid, episodeNum, quality, playerCode)")
            db.execSQL("INSERT INTO video_task VALUES (7, 'Seven', 'http://c/7.jpg', NULL, '16:9', 1, 2, 300)")
            db.execSQL("INSERT INTO video_part (vid, playerCode, playerName, episodeName, sourceUrl, localPath, status, progress, downloadedBytes, totalBytes, hlsSegmentIndex, hlsSegmentCount, retryCount, updatedAt, quality, episodeNum) VALUES (7, 'p', 'Player', 'Ep 1', 'http://s/1', '/d/7/1', 'COMPLETED', 1.0, 300, 300, 0, 0, 0, 2, '1080', 1)")
            db.execSQL("INSERT INTO video_part (vid, playerCode, playerName, episodeName, sourceUrl, localPath, status, progress, downloadedBytes, totalBytes, hlsSegmentIndex, hlsSegmentCount, retryCount, updatedAt, quality, episodeNum) VALUES (7, 'p', 'Player', 'Ep 1', 'http://s/1b', '/d/7/1b', 'QUEUED', 0.0, 0, 0, 0, 0, 0, 2, '720', 1)")
            // Sets SQLite's user_version, which Room reads as the schema version to migrate from.
            db.version = 2
        }

        val dao = open().videoDownloadDao

        val tasks = dao.listAllTaskVids()
        assertEquals(listOf(7L), tasks)
        assertEquals(listOf(MediaSnapshotExportTaskEntity(7, "Seven", "16:9")), dao.listMediaSnapshotExportTasks())
        // Two parts share vid 7, player p and episode 1, and only one export row comes back.
        assertEquals(listOf(MediaSnapshotExportPartEntity(7, "p", 1, "Player", "Ep 1")), dao.listMediaSnapshotExportParts())
        // The QUEUED part counts as unfinished, and the COMPLETED one does not.
        assertEquals(1, dao.getUnfinishedParts().size)
        assertNull(dao.getTask(7)!!.legacyVid)

        dao.clearMediaSnapshotExport()
        assertEquals(emptyList<MediaSnapshotExportTaskEntity>(), dao.listMediaSnapshotExportTasks())
        assertEquals(emptyList<MediaSnapshotExportPartEntity>(), dao.listMediaSnapshotExportParts())
    }

    @Test
    fun tasksComeWithTheirPartsAndTheListFollowsChanges() = runBlocking {
        val database = open()
        val dao = database.videoDownloadDao
        dao.insertTask(VideoTaskEntity(1, "cover", null, 10, 10, 0))
        val firstId = dao.insertPart(part(vid = 1, episodeNum = 1))

        // Unlimited capacity means send never suspends the collector, and collection runs on
        // Dispatchers.IO rather than on the runBlocking thread.
        val emissions = Channel<List<VideoTaskWithParts>>(Channel.UNLIMITED)
        val collector = launch(Dispatchers.IO) { dao.observeAllTasks().collect { emissions.send(it) } }
        val first = withTimeout(10_000) { emissions.receive() }
        assertEquals(listOf(1L), first.map { it.task.vid })
        assertEquals(listOf(firstId), first.single().parts.map { it.id })

        val secondId = dao.insertPart(part(vid = 1, episodeNum = 2))
        // Emissions can arrive before the new part shows, so lists are skipped until one has two
        // parts; the 10-second timeout fails the test otherwise.
        val second = withTimeout(10_000) {
            var list = emissions.receive()
            while (list.single().parts.size < 2) list = emissions.receive()
            list
        }
        assertEquals(setOf(firstId, secondId), second.single().parts.map { it.id }.toSet())
        collector.cancel()

        // The same part again is ignored, and deleting the task takes its parts with it.
        assertEquals(-1L, dao.insertPartIgnore(part(vid = 1, episodeNum = 2)))
        // The ignored insert left the stored row as it was, still with secondId.
        assertEquals(part(vid = 1, episodeNum = 2).copy(id = secondId), database.videoCacheLookup.findPart(1, 2, "1080", "p"))
        dao.deleteTaskByVid(1)
        assertEquals(emptyList<VideoPartEntity>(), database.videoCacheLookup.listPartsByVideo(1))
    }

    private fun part(vid: Long, episodeNum: Int) = VideoPartEntity(
        vid = vid,
        playerCode = "p",
        sourceUrl = "http://s/$episodeNum",
        localPath = "/d/$vid/$episodeNum",
        protocolType = null,
        mediaFileExt = null,
        status = "QUEUED",
        progress = 0f,
        downloadedBytes = 0,
        totalBytes = 0,
        hlsSegmentIndex = 0,
        hlsSegmentCount = 0,
        retryCount = 0,
        errorMessage = null,
        updatedAt = 5,
        quality = "1080",
        episodeNum = episodeNum,
    )
}
