/*
 * Four flags for whether a video module shows the title, episode, badge and rank.
 */
package com.yy.myuko.shared.presentation.screen.main.home.model

import androidx.compose.runtime.Immutable

@Immutable
data class VideoModuleDisplayFieldsUiModel(
    val title: Boolean,
    val episode: Boolean,
    val badge: Boolean,
    val rank: Boolean,
)
