/*
 * Reads the current window's container size from the composition and classifies it as Landscape or
 * Portrait, with no other state or inputs involved.
 */
package com.yy.myuko.shared.presentation.ad

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalWindowInfo
import com.yy.myuko.shared.domain.ad.AdOrientation

/**
 * Derives an [AdOrientation] from the current window's container size.
 */
@Composable
fun currentWindowAdOrientation(): AdOrientation {
    // Only a strict width-greater-than-height test picks Landscape, so a square window is
    // Portrait; for example 2400 by 1080 gives Landscape and 1080 by 2400 gives Portrait.
    val containerSize = LocalWindowInfo.current.containerSize
    return if (containerSize.width > containerSize.height) AdOrientation.Landscape else AdOrientation.Portrait
}
