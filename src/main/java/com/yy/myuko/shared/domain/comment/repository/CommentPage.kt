package com.yy.myuko.shared.domain.comment.repository

import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/** 一页评论（或回复）与总数 / 总页数。 */
data class CommentPage(
    val comments: List<Comment>,
    val page: Int,
    val total: Int,
    val pages: Int,
)
