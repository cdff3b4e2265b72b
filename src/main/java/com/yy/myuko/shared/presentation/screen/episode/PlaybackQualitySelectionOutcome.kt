/*
 * Models the results a quality switch can end in as a sealed set of six cases. Each case carries
 * back the request it answers, so a caller can match the outcome to what was asked. Because the
 * interface is sealed, an exhaustive when over it must handle all six cases.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel

sealed interface PlaybackQualitySelectionOutcome {
    val request: PlaybackQualitySelectionRequest
    /**
     * Carries the new playable source together with the chosen quality's index, its label and the
     * full option list. resumeAt defaults to null when no position is given.
     */
    data class Success(
        override val request: PlaybackQualitySelectionRequest,
        val newPlayable: Playable,
        val newQualityIndex: Int,
        val qualityLabel: String,
        val qualityOptions: List<QualityOptionUiModel>,
        val resolvedRemotely: Boolean,
        val resumeAt: Long? = null,
    ) : PlaybackQualitySelectionOutcome
    data class LoginRequired(
        override val request: PlaybackQualitySelectionRequest,
        val retry: PlaybackLoginRetry,
    ) : PlaybackQualitySelectionOutcome {
        /**
         * This is a private body property rather than a constructor value, so it stays out of
         * equals, copy and toString and cannot be read from outside.
         */
        private val resolvedRemotely: Boolean = true
    }
    /**
     * Unlike LoginRequired and AdRequired, the remote flag here is a constructor value, so it
     * takes part in equality.
     */
    data class VipRequired(
        override val request: PlaybackQualitySelectionRequest,
        val resolvedRemotely: Boolean,
    ) : PlaybackQualitySelectionOutcome
    data class AdRequired(
        override val request: PlaybackQualitySelectionRequest,
        val resumeAt: Long? = null,
    ) : PlaybackQualitySelectionOutcome {
        private val resolvedRemotely: Boolean = true
    }
    data class EmptyPlayable(
        override val request: PlaybackQualitySelectionRequest,
        val message: String,
    ) : PlaybackQualitySelectionOutcome {
        private val resolvedRemotely: Boolean = true
    }
    data class Failure(
        override val request: PlaybackQualitySelectionRequest,
        val message: String,
    ) : PlaybackQualitySelectionOutcome
}
