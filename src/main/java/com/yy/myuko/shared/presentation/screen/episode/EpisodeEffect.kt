/*
 * Sealed set of one-off screen effects, each variant carrying just the data its handler needs; an
 * exhaustive `when` over it must cover every variant, so adding one breaks such handlers until
 * they handle it.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.report.ContentReportResult

sealed interface EpisodeEffect {
    /**
     * isSuccess is nullable, so handlers face three cases, not two.
     */
    data class ShowMessage(
        val message: String,
        val isSuccess: Boolean?,
    ) : EpisodeEffect

    data class ShowCenteredSuccessMessage(
        val message: String,
    ) : EpisodeEffect

    data class DanmakuReportResolved(
        val accountId: String,
        val result: ContentReportResult,
    ) : EpisodeEffect

    data class ClearPinnedDanmaku(
        val episodeName: String,
        val episodeNum: Int,
    ) : EpisodeEffect

    data class NavigateToCast(
        val sessionId: String,
        val videoUrl: String,
    ) : EpisodeEffect

    /**
     * Data objects carry no payload, so every emission of one is equal to every other of the same
     * kind.
     */
    data object ShowVipExchange : EpisodeEffect

    data object NavigateBack : EpisodeEffect

    data class SetSystemBarsVisible(
        val visible: Boolean,
    ) : EpisodeEffect

    data class SetLandscapeMode(
        val enabled: Boolean,
    ) : EpisodeEffect
}
