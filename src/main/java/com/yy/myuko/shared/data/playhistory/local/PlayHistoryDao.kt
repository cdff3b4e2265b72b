package com.yy.myuko.shared.data.playhistory.local

import androidx.room.Dao
import androidx.room.Query
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryDeleteTombstoneEntity
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryEntity

/**
 * The legacy play history of AppDatabase, read once in full and then emptied when it moves into
 * MediaLibraryDatabase.
 */
@Dao
interface PlayHistoryDao {
    @Query("DELETE FROM play_history")
    suspend fun deleteAllRows()

    @Query("DELETE FROM play_history_delete_tombstone")
    suspend fun deleteAllTombstoneRows()

    @Query("SELECT * FROM play_history")
    suspend fun listAllRows(): List<PlayHistoryEntity>

    @Query("SELECT * FROM play_history_delete_tombstone")
    suspend fun listAllTombstoneRows(): List<PlayHistoryDeleteTombstoneEntity>
}
