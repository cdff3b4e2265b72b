package com.yy.myuko.shared.domain.guide.model

/**
 * 一条启用中的引导（新手提示、活动入口等）；[type] 为服务端的引导类型码。
 */
data class Guide(
    val id: Int,
    val title: String,
    val content: String,
    val url: String,
    val type: Int,
)
