/*
 * Serializable navigation route with a required string video id and five optional arguments that
 * all default to null.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import kotlinx.serialization.Serializable

@Serializable
data class EpisodeRouter(
    val videoId: String,
    val initialEpisodeNum: Int? = null,
    val initialPlayerCode: String? = null,
    val initialQuality: String? = null,
    val transitionKey: String? = null,
    val coverUrl: String? = null,
) : NavRouter
