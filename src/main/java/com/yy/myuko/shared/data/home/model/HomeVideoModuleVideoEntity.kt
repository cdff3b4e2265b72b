package com.yy.myuko.shared.data.home.model

import androidx.room.Entity

/**
 * One video of a cached module at its position inside the module, laid out like
 * [HomeFeedVideoEntity].
 */
@Entity(tableName = "home_video_module_video", primaryKeys = ["categoryId", "moduleId", "position"])
data class HomeVideoModuleVideoEntity(
    val categoryId: String,
    val moduleId: String,
    val position: Int,
    val videoId: Long,
    val posterUrl: String,
    val playCount: Int,
    val tags: String,
    val badgeTagId: String?,
    val badgeTagName: String?,
    val badgeLevelId: String?,
)
