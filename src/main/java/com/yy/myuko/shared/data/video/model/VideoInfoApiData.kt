/*
 * Serializable envelope of the detail response; only the video item is public.
 */
package com.yy.myuko.shared.data.video.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoInfoApiData(
    private val success: Boolean, // 是否成功
    private val message: String, // 提示信息
    val video: VideoInfoApiItem // 视频详细信息
)
