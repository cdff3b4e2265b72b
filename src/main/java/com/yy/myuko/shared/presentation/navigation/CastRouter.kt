package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import kotlinx.serialization.Serializable

/**
 * The cast screen for the playback session [sessionId], sending [videoUrl] to a renderer.
 */
@Serializable
data class CastRouter(
    val sessionId: String,
    val videoUrl: String,
) : NavRouter
