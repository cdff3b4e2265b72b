/*
 * Wraps one coordinator call as an invokable object, so callers use function-call syntax with the
 * context passed unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticContext
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticCoordinator

/** Forwards a [PlaybackDiagnosticContext] to [PlaybackDiagnosticCoordinator.ensureRequestSession]. */
internal class EnsureRequestSessionRef(
    private val coordinator: PlaybackDiagnosticCoordinator,
) {
    operator fun invoke(context: PlaybackDiagnosticContext) {
        // No checks or catching here, so any exception from the coordinator reaches the caller.
        coordinator.ensureRequestSession(context)
    }
}
