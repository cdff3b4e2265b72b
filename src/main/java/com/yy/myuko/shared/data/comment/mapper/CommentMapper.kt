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
    userName = userNickname.ifBlank { "用户$userId" },
    createdAt = createdAt,
    content = if (isDeleted) "该评论已删除" else content,
    likeCount = likeCount,
    replyCount = replyCount,
    children = children.map { child -> child.toDomain() },
    isTop = isTop == 1,
    isDeleted = isDeleted,
    voteStatus = voteStatus,
    isUserLiked = voteStatus == 1,
    levelId = levelId.ifBlank { null },
    userTitles = userTitles.map { title -> title.toDomain() },
    replyToUserNickname = replyToUserNickname,
    status = status,
    linkedVideoTitle = videoTitle,
    linkedVideoCover = videoCover,
    userAvatar = userAvatar,
    authorType = authorType,
    isSelf = isSelf,
    canReport = canReport,
    canBlock = canBlock,
)
