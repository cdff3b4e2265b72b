package com.yy.myuko.business.videodownload.persistence

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the parent task also deletes its parts, and the unique index allows only one part per
 * vid, episode, quality and player code.
 */
@Entity(
    tableName = "video_part",
    foreignKeys = [
        ForeignKey(
            entity = VideoTaskEntity::class,
            parentColumns = ["vid"],
            childColumns = ["vid"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("vid"),
        Index(value = ["vid", "episodeNum", "quality", "playerCode"], unique = true)
    ]
)
data class VideoPartEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val vid: Long,
    val playerCode: String,
    val sourceUrl: String,
    val localPath: String,
    val protocolType: String?,
    val mediaFileExt: String?,
    val status: String,
    val progress: Float,
    val downloadedBytes: Long,
    val totalBytes: Long,
    val hlsSegmentIndex: Int,
    val hlsSegmentCount: Int,
    val retryCount: Int,
    val errorMessage: String?,
    val updatedAt: Long,
    val quality: String,
    val episodeNum: Int,
    val headersJson: String? = null,
    val sourceFingerprint: String? = null
)
