/*
 * Handles an error from a DanmakuConfig flow by logging a warning on the view model's logger,
 * leaving the collector unused so nothing is emitted.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig

import kotlinx.coroutines.flow.FlowCollector

class EpisodeViewModelSpecDanmakuWarning(private val model: EpisodeViewModel) {
    public suspend operator fun invoke(collector: FlowCollector<DanmakuConfig>, error: Throwable) {
        model.logger.w { "弹幕偏好流读取失败, 保持当前配置: $error" }
    }
}
