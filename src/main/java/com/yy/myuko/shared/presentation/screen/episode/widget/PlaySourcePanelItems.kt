package com.yy.myuko.shared.presentation.screen.episode.widget

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.PlayerUiItem

/**
 * Builds the row list backing the source panels. Available player codes come first in
 * their own order, followed by the remaining players ordered by [PlayerUiItem.sortOrder];
 * duplicates are dropped.
 */
fun buildPlaySourcePanelItems(
    model: PlayCatalogUiModel?,
    playerCodes: List<String>,
    playerCodeToDisplayName: Map<String, String>,
): List<VerticalPlaySourcePanelItem> {
    // Without a model the codes are kept in the given order and duplicates are not dropped; the
    // name falls back to the code.
    if (model == null) {
        return playerCodes.map { code ->
            VerticalPlaySourcePanelItem(
                playerCode = code,
                title = playerCodeToDisplayName[code] ?: code,
            )
        }
    }

    // Preserve availablePlayerCodes order, then append the rest ordered by sortOrder.
    val ordered = ArrayList<String>()
    ordered.addAll(model.availablePlayerCodes)
    val sortedRest = model.players
        .sortedBy { it.sortOrder }
        .map { it.playerCode }
    ordered.addAll(sortedRest)

    // distinct keeps first occurrences, so available codes hold their place. Example: available
    // [b], players a(sortOrder 1), b(2) gives [b, a].
    return ordered.distinct().map { code ->
        val player = model.getPlayer(code)
        // A blank playerName counts as missing.
        val displayName = player?.playerName?.takeIf { it.isNotBlank() }
            ?: playerCodeToDisplayName[code]
            ?: code
        VerticalPlaySourcePanelItem(
            playerCode = code,
            title = displayName,
        )
    }
}
