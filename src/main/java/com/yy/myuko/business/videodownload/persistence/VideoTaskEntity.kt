/*
 * Room row for one video task keyed by vid, holding cover data, timestamps and total size.
 */
package com.yy.myuko.business.videodownload.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * localOnly has an SQL default of 0, so rows that never set it read as false.
 */
@Entity(tableName = "video_task")
data class VideoTaskEntity(
    @PrimaryKey val vid: Long,
    val coverUrl: String,
    val coverLocalPath: String?,
    val createdAt: Long,
    val lastAccessedAt: Long,
    val totalSizeBytes: Long,
    val legacyVid: Long? = null,
    @ColumnInfo(defaultValue = "0") val localOnly: Boolean = false
)
