/*
 * Represents a prepared play source in one of two states: a resolved source that is ready to play,
 * or a remote quality list that still needs resolving.
 */
package com.yy.myuko.shared.domain.playback.usecase

import com.yy.myuko.shared.domain.playback.model.QualityListResult
import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource

sealed interface PreparedPlaySource {
    data class Ready(val source: ResolvedPlaySource) : PreparedPlaySource

    class Remote(
        internal val qualityResult: QualityListResult,
    ) : PreparedPlaySource {
        /**
         * Prints only the quality codes, the expiry and the play mode.
         */
        override fun toString(): String {
            return "Remote(qualities=${qualityResult.qualities.map { it.code }}, " +
                "expiresAt=${qualityResult.expiresAt}, " +
                "playMode=${qualityResult.playMode})"
        }
    }
}
