/*
 * Converts the domain danmaku settings to and from the rendering engine's config, and converts
 * send colors to and from stored hex strings. The domain-to-engine direction starts from a
 * caller-supplied base config. The reverse direction reads the same four values back out as a
 * mutation.
 */
package com.yy.myuko.shared.presentation.screen.episode.mapper

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.ui.foundation.util.toHexString
import com.yy.myuko.feature.danmaku.config.DanmakuConfig as EngineDanmakuConfig
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation
import com.yy.myuko.shared.presentation.screen.episode.component.danmakuSendColors

/**
 * Only font size, opacity, speed and display area are overwritten; every other engine setting is
 * kept from base.
 */
internal fun DanmakuConfig.toEngineConfig(base: EngineDanmakuConfig): EngineDanmakuConfig =
    base.copy(
        style = base.style.copy(
            fontSize = fontSizeSp.sp,
            alpha = opacity,
        ),
        speed = speedDpPerSecond,
        displayArea = displayArea,
    )

internal fun EngineDanmakuConfig.toRenderConfigMutation(): DanmakuConfigMutation.SetRenderConfig =
    DanmakuConfigMutation.SetRenderConfig(
        opacity = style.alpha,
        fontSizeSp = style.fontSize.value,
        displayArea = displayArea,
        speedDpPerSecond = speed,
    )

/**
 * Compares the stored hex against the fixed palette, ignoring case; a hex matching no palette
 * entry falls back to white.
 */
internal fun DanmakuConfig.toSendColor(): Color =
    danmakuSendColors.firstOrNull { it.toHexString().equals(sendColorHex, ignoreCase = true) }
        ?: Color.White

internal fun Color.toSendColorMutation(): DanmakuConfigMutation.SetSendColor =
    DanmakuConfigMutation.SetSendColor(toHexString())
