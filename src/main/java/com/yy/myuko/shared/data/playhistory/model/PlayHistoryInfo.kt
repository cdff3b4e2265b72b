package com.yy.myuko.shared.data.playhistory.model

import kotlinx.serialization.Serializable

/**
 * 播放历史信息数据类
 */
@Serializable
data class PlayHistoryInfo(
    val id: String,                    // 记录ID
    val userId: String = "",           // 用户ID
    val videoId: String = "",          // 视频ID
    val videoName: String = "",        // 视频名称
    val coverUrl: String = "",         // 封面URL
    val videoSource: String = "",      // 来源
    val appVersion: String = "",       // APP版本
    val episodeName: String = "",      // 集数名称
    val episodeNum: Int = 0,           // 集数序号
    val playerName: String = "",       // 播放器名称
    val playProgress: Long = 0,        // 播放进度
    val playDuration: Long = 0,        // 已播放时长
    val totalDuration: Long = 0,       // 视频总时长
    val lastPlayTime: Long = 0,        // 最后播放时间
    val createdAt: Long = 0,           // 创建时间
    val updatedAt: Long = 0,           // 更新时间
    val deviceId: String = "",         // 设备ID
    val playStatus: Int = 1,           // 播放状态
    val platform: String = "",         // 平台标识
    val reportSource: String = ""      // 数据来源
)
