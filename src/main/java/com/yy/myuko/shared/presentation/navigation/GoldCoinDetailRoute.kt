/*
 * Shows the gold-coin ledger screen, whose only exit is the back callback.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreen

/** The gold-coin ledger. */
@Composable
fun GoldCoinDetailRoute(onBack: () -> Unit) {
    GoldCoinDetailScreen(onBack = onBack)
}
