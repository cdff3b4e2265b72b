/*
 * Room row holding one serialized payload per video, player code and episode, plus an update time
 * and a download-protection flag.
 */
package com.yy.myuko.shared.data.danmaku.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key allows one row per triple; the videoId index serves per-video queries, and the
 * column default stores 0 (false).
 */
@Entity(tableName = "danmaku_snapshot", primaryKeys = ["videoId", "playerCode", "episodeNum"], indices = [Index(value = ["videoId"])])
data class DanmakuSnapshotEntity(val videoId: String, val playerCode: String, val episodeNum: Int, val payload: String, val updatedAt: Long, @ColumnInfo(defaultValue = "0") val downloadProtected: Boolean)
