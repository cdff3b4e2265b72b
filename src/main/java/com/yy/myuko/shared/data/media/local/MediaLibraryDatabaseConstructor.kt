package com.yy.myuko.shared.data.media.local

import androidx.room.RoomDatabaseConstructor

/**
 * The constructor that @ConstructedBy names on [MediaLibraryDatabase] (on other platforms the
 * Room compiler generates it); it builds the checked-in [MediaLibraryDatabase_Impl].
 */
object MediaLibraryDatabaseConstructor : RoomDatabaseConstructor<MediaLibraryDatabase> {
    override fun initialize(): MediaLibraryDatabase = MediaLibraryDatabase_Impl()
}
