/*
 * Holds one comment as an immutable value: its text, author details, like count, flags and a
 * nested list of replies of the same type.
 */
package com.yy.myuko.shared.presentation.screen.episode.domain

import com.yy.myuko.shared.domain.user.model.UserTitle

/**
 * Only name, date, comment and totalLikes have no defaults. A comment built from just those four
 * has no replies, status 1 and authorType "user". replyCount is stored apart from replies, so the
 * two can differ.
 */
data class Comment(
    val id: String = "",
    val userId: String = "",
    val name: String,
    val date: Long,
    val comment: String,
    val totalLikes: Long,
    val replyCount: Int = 0,
    val replies: List<Comment> = emptyList(),
    val isTop: Boolean = false,
    val isDeleted: Boolean = false,
    val voteStatus: Int = 0,
    val isLiked: Boolean = false,
    val levelId: String? = null,
    val titles: List<UserTitle> = emptyList(),
    val replyToUserName: String = "",
    val status: Int = 1,
    val videoTitle: String = "",
    val videoCover: String = "",
    val avatarUrl: String = "",
    val authorType: String = "user",
    val isSelf: Boolean = false,
    val canReport: Boolean = false,
    val canBlock: Boolean = false,
)
