package com.yy.myuko.feature.videoplayer.orchestrator

/**
 * Episode-scoped cache key for the orchestrator's player slots.
 */
@JvmInline
value class EpisodeTag(val value: String)
