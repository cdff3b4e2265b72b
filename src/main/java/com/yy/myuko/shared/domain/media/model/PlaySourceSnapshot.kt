package com.yy.myuko.shared.domain.media.model

/**
 * 播放源快照值模型。
 *
 * @property playerCode 播放源编码
 * @property playerName 播放源名称
 * @property sortOrder 排序序号
 */
data class PlaySourceSnapshot(
    val playerCode: String,
    val playerName: String,
    val sortOrder: Int,
)
