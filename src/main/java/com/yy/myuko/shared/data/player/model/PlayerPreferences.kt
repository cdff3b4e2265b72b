/*
 * Serializable holder of two String-keyed maps, video player configs and skip configurations, both
 * defaulting to empty so absent fields still deserialize.
 */
package com.yy.myuko.shared.data.player.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayerPreferences(
    val videoConfigs: Map<String, VideoPlayerConfig> = emptyMap(),
    val skipConfigurations: Map<String, SkipConfigurationData> = emptyMap()
)
