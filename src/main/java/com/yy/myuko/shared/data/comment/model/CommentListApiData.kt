package com.yy.myuko.shared.data.comment.model

import com.yy.myuko.business.base.data.PageInfoApi
import kotlinx.serialization.Serializable

/**
 * 评论列表响应数据结构。
 */
@Serializable
data class CommentListApiData(
    val success: Boolean = true,
    val message: String = "",
    val comments: List<CommentApiItem> = emptyList(),
    val pageinfo: PageInfoApi = PageInfoApi()
)
