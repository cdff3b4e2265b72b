package com.yy.myuko.shared.domain.video.model

/**
 * 视频 id 在接口与路由里是字符串，本地库（影库、缓存、进度）按数字存。
 */
object VideoIdParser {
    /** 数字 id 转为 Long；非数字（或空白）返回 null。 */
    fun parseOrNull(videoId: String?): Long? = videoId?.trim()?.toLongOrNull()
}
