/*
 * Shows the membership card redeem screen; its only navigation is back, forwarded unchanged.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemScreen

/** Redeeming a membership card code. */
@Composable
fun CardRedeemRoute(onBack: () -> Unit) {
    CardRedeemScreen(onBack = onBack)
}
