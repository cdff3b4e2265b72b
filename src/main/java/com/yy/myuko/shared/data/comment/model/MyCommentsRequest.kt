package com.yy.myuko.shared.data.comment.model

import kotlinx.serialization.Serializable

/**
 * 我的评论请求：分页参数，默认第 1 页、每页 20 条。
 */
@Serializable
data class MyCommentsRequest(
    val page: Int = 1,
    val pageSize: Int = 20,
)
