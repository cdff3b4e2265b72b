/*
 * Models the lifecycle of the play catalog as Idle, Loading, Success or Error. Loading and Success
 * share HasCatalog, so callers can read a catalog from either without matching each case.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel

sealed interface PlayCatalogState {

    data object Idle : PlayCatalogState

    data class Loading(
        val videoId: String,
        val loadingPlayerCode: String,
        val availablePlayerCodes: List<String>,
        override val catalog: PlayCatalogUiModel? = null,
        val previousActivePlayerCode: String? = null,
        val previousPlayersReleased: Boolean = false,
    ) : HasCatalog

    data class Success(
        override val catalog: PlayCatalogUiModel,
        val activePlayerCode: String,
    ) : HasCatalog

    sealed interface HasCatalog : PlayCatalogState {
        /**
         * This is nullable because Loading may not have a catalog yet. Success narrows it to a
         * non-null value.
         */
        val catalog: PlayCatalogUiModel?
    }

    data class Error(
        val videoId: String,
        val message: String,
    ) : PlayCatalogState
}
