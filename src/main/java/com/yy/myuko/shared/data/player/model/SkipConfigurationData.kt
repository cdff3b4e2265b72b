/*
 * Serializable skip settings, disabled by default: the intro window counts seconds from the start
 * (0–60), and the outro window counts seconds before the end (60 down to 0).
 */
package com.yy.myuko.shared.data.player.model

import kotlinx.serialization.Serializable

@Serializable
data class SkipConfigurationData(
    val isEnabled: Boolean = false,
    val introStartSeconds: Int = 0,
    val introEndSeconds: Int = 60,
    val outroStartSecondsBeforeEnd: Int = 60,
    val outroEndSecondsBeforeEnd: Int = 0
)
