/*
 * Shows play history and passes the whole tapped PlayHistory entry, not just its id, to the
 * caller, which decides where to reopen.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.presentation.screen.history.HistoryScreen

/** Play history. */
@Composable
fun HistoryRoute(
    onBack: () -> Unit,
    onGoHome: () -> Unit,
    onOpenDrama: (PlayHistory) -> Unit,
) {
    HistoryScreen(onBack = onBack, onGoHome = onGoHome, onHistoryClick = onOpenDrama)
}
