package com.yy.myuko.shared.data.comment.mapper

import com.yy.myuko.shared.data.comment.model.CommentApiItem
import com.yy.myuko.shared.data.user.model.toDomain
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/**
 * 评论 API 数据转换为端上展示模型。
 */
fun CommentApiItem.toDomain(): Comment = Comment(
    id = id,
    userId = userId,
    name = userNickname.ifBlank { "用户$userId" },
    date = createdAt,
    comment = if (isDeleted) "该评论已删除" else content,
    totalLikes = likeCount,
    replyCount = replyCount,
    replies = children.map { child -> child.toDomain() },
    isTop = isTop == 1,
    isDeleted = isDeleted,
    voteStatus = voteStatus,
    isLiked = voteStatus == 1,
    levelId = levelId.ifBlank { null },
    titles = userTitles.map { title -> title.toDomain() },
    replyToUserName = replyToUserNickname,
    status = status,
    videoTitle = videoTitle,
    videoCover = videoCover,
    avatarUrl = userAvatar,
    authorType = authorType,
    isSelf = isSelf,
    canReport = canReport,
    canBlock = canBlock,
)
