package com.yy.myuko.shared.domain.guide.model

/**
 * 引导列表，保持服务端顺序。
 */
data class GuidesResult(
    val guides: List<Guide>,
)
