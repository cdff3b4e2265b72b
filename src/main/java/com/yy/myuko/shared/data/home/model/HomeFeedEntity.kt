package com.yy.myuko.shared.data.home.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Header of one cached home feed (page 1) per category and feed type ([HomeFeedType] name); its
 * videos are the [HomeFeedVideoEntity] rows with the same two keys.
 */
@Entity(tableName = "home_feed", primaryKeys = ["categoryId", "feedType"])
data class HomeFeedEntity(
    val categoryId: String,
    val feedType: String,
    val title: String,
    @ColumnInfo(name = "updateTime") val totalCount: Long,
    val hasMore: Boolean,
    val pageTotal: Int,
    val pageCount: Int,
    @ColumnInfo(name = "updatedAt") val cachedAtMs: Long,
)
