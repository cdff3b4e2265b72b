package com.yy.myuko.shared.data.core

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Version 1 kept no cover in the legacy play history; the column is NOT NULL, so existing rows
 * get the empty default that the version-2 schema declares.
 */
val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE play_history ADD COLUMN coverUrl TEXT NOT NULL DEFAULT ''")
    }
}

/**
 * Registered by CoreDataModule, but AppDatabase is at version 2 (see its KDoc), so Room never
 * walks a 3-to-4 step and there is no version-3 schema for it to change.
 */
val MIGRATION_3_4: Migration = object : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
    }
}
