/*
 * Serializable player settings; speed defaults to 1.0, quality and aspect ratio to null.
 */
package com.yy.myuko.shared.data.player.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoPlayerConfig(private val speed: Float = 1.0f, val quality: String? = null, private val aspectRatio: String? = null)
