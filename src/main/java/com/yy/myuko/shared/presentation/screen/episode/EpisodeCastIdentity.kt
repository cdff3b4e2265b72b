package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.PlayableKey

/**
 * 投屏请求绑定的播放身份。
 *
 * @property videoId 目标视频。
 * @property loadEpoch 集数加载代际。
 * @property playbackAttemptEpoch 播放尝试代际。
 * @property selection 集数、线路、字幕及音轨聚合选择。
 * @property playableKey 已解析 Playable 身份。
 */
data class EpisodeCastIdentity(
    private val videoId: String,
    private val loadEpoch: Int,
    private val playbackAttemptEpoch: Long,
    private val selection: EpisodeSelection,
    private val playableKey: PlayableKey,
)
