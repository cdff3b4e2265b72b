package com.yy.myuko.shared.data.home.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Marks a complete cache of a category's video modules: moduleCount rows are expected in
 * home_video_module, otherwise the cache counts as missing.
 */
@Entity(tableName = "home_video_modules_snapshot")
data class HomeVideoModulesSnapshotEntity(
    @PrimaryKey val categoryId: String,
    val moduleCount: Int,
    @ColumnInfo(name = "updatedAt") val cachedAtMs: Long,
)
