/*
 * Reads the player's current position for resuming, in milliseconds, with negative values clamped
 * to zero.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.CoroutineScope

import org.openani.mediamp.MediampPlayer

internal class ResumePositionMs( private val player: MediampPlayer)  {
    suspend operator fun invoke(scope: CoroutineScope): Long {
        // For example, -1 becomes 0 and 1500 stays 1500.
        return player.getCurrentPositionMillis().coerceAtLeast(0L)
    }
}
