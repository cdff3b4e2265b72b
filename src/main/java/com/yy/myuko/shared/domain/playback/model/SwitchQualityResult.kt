/*
 * Holds the result of a quality switch: the new playable, its index and its label.
 */
package com.yy.myuko.shared.domain.playback.model

import com.yy.myuko.feature.videoplayer.player.Playable

data class SwitchQualityResult(
    val newPlayable: Playable,
    val newQualityIndex: Int,
    val qualityLabel: String,
)
