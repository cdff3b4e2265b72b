package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable

/**
 * 一次“继续观看”请求的已准备目标。
 *
 * @property videoId 进度所属 videoId。
 * @property selection 进度实际指向的集数、线路、字幕与音轨。
 * @property playable 可播放资源。
 * @property positionMs 播放位置。
 */
class ContinueWatchingSeekRequest(
    val videoId: String,
    val selection: EpisodeSelection,
    val playable: Playable,
    val positionMs: Long,
)
