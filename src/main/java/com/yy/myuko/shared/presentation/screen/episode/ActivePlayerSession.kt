package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.PlayableKey
import org.openani.mediamp.MediampPlayer

/**
 * 当前可见播放器的页面内会话标识。
 *
 * @property episodeTag 拥有该 Player 的当前可见集数。
 * @property playbackGeneration 当前集数的用户播放代际。
 * @property playableKey 已解析 Playable 身份；可为 null。
 * @property player 当前注册的播放器实例。
 */
internal data class ActivePlayerSession(
    val episodeTag: String,
    val playbackGeneration: Long,
    val playableKey: PlayableKey?,
    val player: MediampPlayer,
)
