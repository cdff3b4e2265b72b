// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
// TODO(pending) import com.yy.myuko.shared.presentation.screen.history.HistoryScreen
// TODO(pending) 
// TODO(pending) /** Play history. */
// TODO(pending) @Composable
// TODO(pending) fun HistoryRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onGoHome: () -> Unit,
// TODO(pending)     onOpenDrama: (PlayHistory) -> Unit,
// TODO(pending) ) {
// TODO(pending)     HistoryScreen(onBack = onBack, onGoHome = onGoHome, onHistoryClick = onOpenDrama)
// TODO(pending) }
