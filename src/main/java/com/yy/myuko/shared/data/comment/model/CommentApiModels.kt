/*
 * Request and response bodies for the comment endpoints, serialized with kotlinx.serialization. In
 * responses nearly every field has a default, apart from the ids and the created comment, so
 * absent keys decode as empty strings, zeros, empty lists or an empty PageInfoApi. Comments nest
 * through children, so one CommentApiItem can hold replies of the same type.
 */
package com.yy.myuko.shared.data.comment.model

import com.yy.myuko.business.base.data.PageInfoApi
import com.yy.myuko.shared.data.user.model.UserTitleApiData
import kotlinx.serialization.Serializable

/** 一条评论（含其下的前几条回复 [children]）。[voteStatus] 为 1 表示当前用户已赞。 */
@Serializable
data class CommentApiItem(
    val id: String,
    val userId: String = "",
    val userNickname: String = "",
    val userAvatar: String = "",
    val content: String = "",
    val createdAt: Long = 0L,
    val likeCount: Long = 0L,
    val replyCount: Int = 0,
    val children: List<CommentApiItem> = emptyList(),
    val isTop: Int = 0,
    val isDeleted: Boolean = false,
    val voteStatus: Int = 0,
    val levelId: String = "",
    val userTitles: List<UserTitleApiData> = emptyList(),
    val replyToUserNickname: String = "",
    val status: Int = 1,
    val videoTitle: String = "",
    val videoCover: String = "",
    val authorType: String = "user",
    val isSelf: Boolean = false,
    val canReport: Boolean = false,
    val canBlock: Boolean = false,
)

/** POST /comment/list：视频 [videoId] 第 [episodeNum] 集的评论，按 [sort]（hot/new）分页。 */
@Serializable
data class CommentListRequest(
    val videoId: String,
    val episodeNum: Int,
    val page: Int,
    val pageSize: Int,
    val sort: String,
)

/** POST /comment/replies：楼层 [commentId] 下的回复。 */
@Serializable
data class CommentRepliesRequest(
    val commentId: String,
    val page: Int,
    val pageSize: Int,
    val sort: String,
)

/**
 * Body of the replies response: one page of replies plus its paging info, which takes its default
 * when absent.
 */
@Serializable
data class CommentRepliesApiData(
    val replies: List<CommentApiItem> = emptyList(),
    val pageinfo: PageInfoApi = PageInfoApi(),
)

/** POST /comment/create：[parentId] 为 "0" 时是一级评论。 */
@Serializable
data class CreateCommentRequest(
    val videoId: String,
    val episodeNum: Int,
    val content: String,
    val parentId: String,
    val rootId: String,
    val replyToUserId: String,
    val replyToCommentId: String,
)

/**
 * Body of the create response. comment has no default, so decoding fails when the server leaves it
 * out.
 */
@Serializable
data class CreateCommentApiData(
    val comment: CommentApiItem,
)

/** POST /comment/report；[blockAuthor] 为 null 时不发送。 */
@Serializable
data class CommentReportRequest(
    val commentId: String,
    val reasonType: String,
    val reasonDetail: String = "",
    val blockAuthor: Boolean? = null,
)
