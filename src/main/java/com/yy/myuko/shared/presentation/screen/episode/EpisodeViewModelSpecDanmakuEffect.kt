/*
 * Wraps an EpisodeViewModel so each DanmakuEffect passed to invoke is forwarded to its
 * handleDanmakuEffect.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuEffect

class EpisodeViewModelSpecDanmakuEffect(private val viewModel: EpisodeViewModel) {
    public operator fun invoke(effect: DanmakuEffect) {
        viewModel.handleDanmakuEffect(effect)
    }
}
