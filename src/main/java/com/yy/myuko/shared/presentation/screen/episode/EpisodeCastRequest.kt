package com.yy.myuko.shared.presentation.screen.episode

/**
 * 一次投屏请求，绑定请求代际与当前播放身份。
 */
data class EpisodeCastRequest(
    private val epoch: Long,
    val identity: EpisodeCastIdentity,
)
