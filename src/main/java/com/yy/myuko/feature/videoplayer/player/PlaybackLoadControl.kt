package com.yy.myuko.feature.videoplayer.player

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.PlayerId

/**
 * [LoadControl] that keeps [backBufferDurationUs] of already played media (from the previous
 * keyframe) so short seeks back need no reload; everything else is [delegate]'s.
 */
@OptIn(UnstableApi::class)
class PlaybackLoadControl(
    private val delegate: LoadControl,
    private val backBufferDurationUs: Long,
) : LoadControl by delegate {
    override fun getBackBufferDurationUs(playerId: PlayerId): Long = backBufferDurationUs

    @Deprecated("Deprecated in Java")
    override fun getBackBufferDurationUs(): Long = backBufferDurationUs

    override fun retainBackBufferFromKeyframe(playerId: PlayerId): Boolean = true

    @Deprecated("Deprecated in Java")
    override fun retainBackBufferFromKeyframe(): Boolean = true
}
