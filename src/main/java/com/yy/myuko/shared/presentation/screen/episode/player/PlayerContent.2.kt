package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.ui.unit.dp

/**
 * Given in dp, so the blur looks the same across screen densities.
 */
private val FullscreenBlockedWordsBackdropBlurRadius = 5.dp
