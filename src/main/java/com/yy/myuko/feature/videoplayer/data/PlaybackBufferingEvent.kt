package com.yy.myuko.feature.videoplayer.data

/**
 * A change of the player's buffering state, with the network snapshot taken at that moment.
 */
data class PlaybackBufferingEvent(
    val isBuffering: Boolean,
    val snapshot: PlaybackNetworkSnapshot,
)
