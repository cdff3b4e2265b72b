/*
 * Request and response bodies of the danmaku endpoints, serialized with kotlinx.serialization. The
 * list response wraps DanmakuApiItem values, whose defaults fill any fields the server leaves out.
 * The send and delete requests carry the fields DanmakuRepositoryImpl builds from domain input.
 */
package com.yy.myuko.shared.data.danmaku.model

import kotlinx.serialization.Serializable

/** POST /comment/danmaku：一集的弹幕，可限定时间窗 [startMs, endMs]。 */
@Serializable
data class DanmakuListRequest(
    val videoId: String,
    val playerCode: String,
    val episodeNum: Int,
    val startMs: Long? = null,
    val endMs: Long? = null,
)

/**
 * A response without items decodes to an empty list instead of failing.
 */
@Serializable
data class DanmakuListApiData(
    val items: List<DanmakuApiItem> = emptyList(),
)

/** 列表中的一条弹幕；[type] 0 滚动、1 顶部、2 底部。 */
@Serializable
data class DanmakuApiItem(
    val id: String,
    val content: String,
    val timeMs: Long,
    val color: String = "#FFFFFF",
    val fontSize: Int = 24,
    val type: Int = 0,
    val author: String = "",
    val authorId: String = "",
    val likes: Int = 0,
    val skinId: String? = null,
    val isSelf: Boolean = false,
    val authorType: String = "user",
    val canReport: Boolean = false,
    val canBlock: Boolean = false,
)

/** POST /comment/send。 */
@Serializable
data class SendDanmakuRequest(
    val videoId: String,
    val playerCode: String,
    val episodeNum: Int,
    val content: String,
    val timeMs: Long,
    val color: String,
    val type: Int,
)

/** POST /comment/danmaku/delete。 */
@Serializable
data class DanmakuDeleteRequest(
    val danmakuId: String,
)
