/*
 * Logs the player binding for single-page mode in the same format as the pager log, so both can be
 * compared.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import org.openani.mediamp.MediampPlayer

internal fun logSinglePagePlayer(
    epTag: String?,
    hasDedicatedPagePlayer: Boolean,
    pagePlayer: MediampPlayer,
    activePlayer: MediampPlayer,
) {
    // Page index and isActivePage are fixed here, and a null tag is logged as empty.
    VerticalLayoutLogger.d {
        "page_player mode=single page=0 epTag=${epTag.orEmpty()} " +
            "isActivePage=true hasDedicatedPagePlayer=$hasDedicatedPagePlayer " +
            "pagePlayer=${pagePlayer.hashCode()} activePlayer=${activePlayer.hashCode()} " +
            "sameAsActive=${pagePlayer === activePlayer}"
    }
}
