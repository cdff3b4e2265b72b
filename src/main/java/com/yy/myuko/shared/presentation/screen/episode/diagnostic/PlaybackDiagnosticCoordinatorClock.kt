/*
 * Supplies current wall-clock milliseconds as the coordinator's default nowMs.
 */
package com.yy.myuko.shared.presentation.screen.episode.diagnostic

import com.yy.myuko.core.platform.currentTimeMillis

internal object PlaybackDiagnosticCoordinatorClock : () -> Long {
    override fun invoke(): Long = currentTimeMillis()
}
