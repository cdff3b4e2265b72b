/*
 * Builds a version 1 AppDatabase file with raw SQLite, then opens it through Room as
 * CoreDataModule wires it, so the migration to version 2 must carry the play history and tombstone
 * rows across. It also checks that both ways of asking Koin for the database give one instance,
 * and that the DAO's bulk deletes empty both tables.
 */
package com.yy.myuko.shared.data.core

import android.database.sqlite.SQLiteDatabase
import com.yy.myuko.component.room.bootRoom
import com.yy.myuko.component.room.roomDatabase
import com.yy.myuko.component.room.roomDatabaseFile
import com.yy.myuko.shared.data.core.di.CoreDataModule
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryDeleteTombstoneEntity
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @After
    fun close() {
        // bootRoom starts a global Koin context, which must be stopped before the next test boots
        // its own.
        stopKoin()
    }

    @Test
    fun version1HistoryMigratesToVersion2AndIsReadThenEmptied() = runBlocking {
        // The file is created where Room will look, so Room finds an existing database and
        // migrates it instead of creating a new one.
        SQLiteDatabase.openOrCreateDatabase(roomDatabaseFile("AppDatabase"), null).use { db ->
            db.execSQL("CREATE TABLE AppEntity (id INTEGER NOT NULL, PRIMARY KEY(id))")
            db.execSQL("CREATE TABLE auth_info (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, email TEXT NOT NULL, nickname TEXT NOT NULL, password TEXT NOT NULL)")
            // This version 1 play_history has no coverUrl column, and the migrated row reads back
            // with coverUrl set to an empty string.
            db.execSQL("CREATE TABLE play_history (viewerKey TEXT NOT NULL, videoId TEXT NOT NULL, videoTitle TEXT NOT NULL, playerCode TEXT NOT NULL, episodeName TEXT NOT NULL, episodeNum INTEGER NOT NULL, playPositionMs INTEGER NOT NULL, durationMs INTEGER NOT NULL, createdAt INTEGER NOT NULL, updatedAt INTEGER NOT NULL, PRIMARY KEY(viewerKey, videoId, playerCode, episodeName))")
            db.execSQL("CREATE INDEX index_play_history_viewerKey ON play_history (viewerKey)")
            db.execSQL("CREATE INDEX index_play_history_updatedAt ON play_history (updatedAt)")
            db.execSQL("CREATE INDEX index_play_history_videoId ON play_history (videoId)")
            db.execSQL("CREATE TABLE play_history_delete_tombstone (viewerKey TEXT NOT NULL, videoId TEXT NOT NULL, deletedAt INTEGER NOT NULL, PRIMARY KEY(viewerKey, videoId))")
            db.execSQL("CREATE INDEX index_play_history_delete_tombstone_viewerKey ON play_history_delete_tombstone (viewerKey)")
            db.execSQL("CREATE INDEX index_play_history_delete_tombstone_deletedAt ON play_history_delete_tombstone (deletedAt)")
            db.execSQL("INSERT INTO play_history VALUES ('device', '42', 'Title', 'p', 'Ep 3', 3, 1000, 5000, 1, 2)")
            db.execSQL("INSERT INTO play_history_delete_tombstone VALUES ('guest', '9', 7)")
            // Sets SQLite's user_version, which Room reads as the schema version it has to migrate
            // from.
            db.version = 1
        }
        val koin = bootRoom(CoreDataModule)

        // AuthDataModule passes no parameters, PlayHistoryDataModule the class: one database.
        val database = koin.roomDatabase<AppDatabase> { parametersOf() }
        // assertSame compares identity, so an equal but separate database would fail here.
        assertSame(database, koin.roomDatabase<AppDatabase> { parametersOf(AppDatabase::class) })

        val dao = database.playHistoryDao
        assertEquals(
            listOf(PlayHistoryEntity("device", "42", "Title", "p", "Ep 3", 3, 1000, 5000, 1, 2, coverUrl = "")),
            dao.listAllRows(),
        )
        assertEquals(listOf(PlayHistoryDeleteTombstoneEntity("guest", "9", 7)), dao.listAllTombstoneRows())

        // Both bulk deletes run, and each table is checked as empty afterwards.
        dao.deleteAllRows()
        dao.deleteAllTombstoneRows()
        assertEquals(emptyList<PlayHistoryEntity>(), dao.listAllRows())
        assertEquals(emptyList<PlayHistoryDeleteTombstoneEntity>(), dao.listAllTombstoneRows())
    }
}
