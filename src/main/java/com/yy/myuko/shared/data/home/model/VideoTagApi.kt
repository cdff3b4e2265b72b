package com.yy.myuko.shared.data.home.model

import kotlinx.serialization.Serializable

/**
 * 视频标签；[levelId] 非空时为会员等级角标。
 */
@Serializable
data class VideoTagApi(
    val id: String = "",
    val name: String = "",
    val levelId: String = "",
)
