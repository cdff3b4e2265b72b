/*
 * Waits for one seek to settle and resumes a suspended caller with Confirmed, Superseded or
 * Failed. The result depends on the shared seek generation, the media item index and how close the
 * landing position is to the target. The listener removes itself once it resolves.
 */
package com.yy.myuko.feature.videoplayer.player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume
import kotlin.math.abs

internal class SeekConfirmationListener(
    private val player: MyukoExoPlayerMediampPlayer,
    private val expectedSeekGeneration: Long,
    private val expectedMediaItemIndex: Int,
    private val positionMillis: Long,
    private val continuation: CancellableContinuation<SeekConfirmationResult>,
) : Player.Listener {
    /**
     * A player error resolves the wait as Failed, or as Superseded if another seek has bumped the
     * generation since this one started.
     */
    override fun onPlayerError(error: PlaybackException) {
        player.exoPlayer.removeListener(this)
        // The isActive check keeps a cancelled or already resumed continuation from being resumed
        // again.
        if (continuation.isActive) {
            continuation.resume(
                if (player.seekRequestGeneration.value == expectedSeekGeneration) {
                    SeekConfirmationResult.Failed
                } else {
                    SeekConfirmationResult.Superseded
                },
            )
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // Only seek-related discontinuities can settle the wait; others leave the listener
        // attached.
        if (
            reason != Player.DISCONTINUITY_REASON_SEEK &&
            reason != Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT
        ) {
            return
        }
        // A seek only counts as confirmed once the position lands within 2 s of the target.
        val result = when {
            player.seekRequestGeneration.value != expectedSeekGeneration ->
                SeekConfirmationResult.Superseded
            newPosition.mediaItemIndex != expectedMediaItemIndex ->
                SeekConfirmationResult.Superseded
            // With a target of 60,000 ms, landing at 61,500 confirms the seek. Landing at 63,000
            // returns early and keeps the listener attached for a later discontinuity.
            abs(newPosition.positionMs - positionMillis) > 2_000L -> return
            else -> SeekConfirmationResult.Confirmed
        }
        player.exoPlayer.removeListener(this)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
