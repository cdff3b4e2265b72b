package com.yy.myuko.business.skins.data.models

import kotlinx.serialization.Serializable

/**
 * 任务中心皮肤：背景图与可选的装饰图。
 */
@Serializable
data class TaskSkins(
    val background: String,
    val decorativeImages: String? = null,
)
