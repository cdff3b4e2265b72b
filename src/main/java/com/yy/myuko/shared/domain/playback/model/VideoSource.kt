package com.yy.myuko.shared.domain.playback.model

/**
 * 视频源实体
 * 表示单个视频源信息
 */
data class VideoSource(
    private val id: Long,

    /** 视频ID */
    private val videoId: String,

    /** 播放器代码 */
    private val playerCode: String,

    /** 源类型 */
    private val sourceType: SourceType,

    /** 视频质量 */
    private val quality: VideoQuality,

    /** 集数 */
    private val episodeNum: Int,

    /** 集数名称 */
    private val episodeName: String,

    /** 播放地址 */
    val playUrl: String,

    /** 视频时长 */
    private val duration: Int = 0,

    /** 文件大小 */
    private val fileSize: Long = 0,

    /** 排序顺序 */
    private val sortOrder: Int = 0
)
