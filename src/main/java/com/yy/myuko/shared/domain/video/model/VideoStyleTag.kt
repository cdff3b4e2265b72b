package com.yy.myuko.shared.domain.video.model

/** 视频标签。name 是标签名，isNavigable 描述是否能进入筛选结果搜索。 */
data class VideoStyleTag(
    val name: String,
    val source: VideoStyleTagSource = VideoStyleTagSource.Ordinary,
    val isNavigable: Boolean,
)
