/*
 * Sets the produced Boolean to true 300 ms after the pre-roll gate becomes active, and to false
 * immediately when it is not.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import androidx.compose.runtime.ProduceStateScope

import kotlinx.coroutines.delay

/** 广告门控期间：延迟 300ms 后显示加载状态。*/
internal suspend fun ProduceStateScope<Boolean>.adGateLoadingVisible(
    preRollGateActive: Boolean,
) {
    if (preRollGateActive) {
        delay(300)
        value = true
    } else {
        value = false
    }
}
