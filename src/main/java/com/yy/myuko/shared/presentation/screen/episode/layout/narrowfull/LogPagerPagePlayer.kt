/*
 * Logs which player a pager page is bound to, using identity hash codes, so you can trace whether
 * a page reuses the active player.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import org.openani.mediamp.MediampPlayer

internal fun logPagerPagePlayer(
    page: Int,
    epTag: String,
    isActivePage: Boolean,
    currentEpisodeIndex: Int,
    hasDedicatedPagePlayer: Boolean,
    pagePlayer: MediampPlayer,
    activePlayer: MediampPlayer,
) {
    // sameAsActive uses reference equality, so it is true only when the page holds the very same
    // instance as the active player.
    VerticalLayoutLogger.d {
        "page_player mode=pager page=$page epTag=$epTag " +
            "isActivePage=$isActivePage currentIndex=$currentEpisodeIndex " +
            "hasDedicatedPagePlayer=$hasDedicatedPagePlayer " +
            "pagePlayer=${pagePlayer.hashCode()} activePlayer=${activePlayer.hashCode()} " +
            "sameAsActive=${pagePlayer === activePlayer}"
    }
}
