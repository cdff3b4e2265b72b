/*
 * Combines a base config with the current playback speed in Compose snapshot state. It exposes a
 * derived effective config whose speed is the base speed times the playback speed, and readers
 * recompute only when either input changes.
 */
package com.yy.myuko.shared.presentation.screen.episode.danmaku

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.yy.myuko.feature.danmaku.config.DanmakuConfig

/**
 * 观影页弹幕局部 UI 有效值协调器。
 *
 * 职责边界:
 * - 仅组合调用方传入的基础配置 [baseConfig] 与临时播放特征 [playbackSpeed]。
 * - 将播放速度折算到弹幕速度倍率。
 * - 不读取或写入持久化, 远端同步、合并或保存一律留给调用方。
 */
class DanmakuPlaybackConfigCoordinator(
    initialConfig: DanmakuConfig = DanmakuConfig.default,
) {
    private var baseConfig by mutableStateOf(initialConfig)
    /**
     * Starts at 1, so the effective config equals the base until a speed is set.
     */
    private var playbackSpeed by mutableFloatStateOf(1f)

    /**
     * For example, a base speed of 1.2 at playback 1.5 gives 1.8. Other fields are copied
     * unchanged, and no range check is applied to either factor.
     */
    val effectiveConfig: State<DanmakuConfig> = derivedStateOf {
        baseConfig.copy(speed = baseConfig.speed * playbackSpeed)
    }

    fun updateBaseConfig(config: DanmakuConfig) {
        baseConfig = config
    }

    fun updatePlaybackSpeed(speed: Float) {
        playbackSpeed = speed
    }
}
