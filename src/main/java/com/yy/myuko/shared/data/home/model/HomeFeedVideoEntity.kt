package com.yy.myuko.shared.data.home.model

import androidx.room.Entity

/**
 * One video of a cached home feed at its list position. Title, cover and episode fields are not
 * kept here: they are read from the media library's video_detail row of the same video.
 */
@Entity(tableName = "home_feed_video", primaryKeys = ["categoryId", "feedType", "position"])
data class HomeFeedVideoEntity(
    val categoryId: String,
    val feedType: String,
    val position: Int,
    val videoId: Long,
    val posterUrl: String,
    val playCount: Int,
    val tags: String,
    val badgeTagId: String?,
    val badgeTagName: String?,
    val badgeLevelId: String?,
)
