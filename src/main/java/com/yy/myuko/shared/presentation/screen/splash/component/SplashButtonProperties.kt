/*
 * Serializable properties for the splash button, carrying only its label text.
 */
package com.yy.myuko.shared.presentation.screen.splash.component

import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import kotlinx.serialization.Serializable

@Serializable
data class SplashButtonProperties(
    val text: String
) : ComponentProperties
