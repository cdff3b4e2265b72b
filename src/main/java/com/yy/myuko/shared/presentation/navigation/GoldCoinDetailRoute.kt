// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreen
// TODO(pending) 
// TODO(pending) /** The gold-coin ledger. */
// TODO(pending) @Composable
// TODO(pending) fun GoldCoinDetailRoute(onBack: () -> Unit) {
// TODO(pending)     GoldCoinDetailScreen(onBack = onBack)
// TODO(pending) }
