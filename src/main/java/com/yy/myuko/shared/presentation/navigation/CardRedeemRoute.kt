// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemScreen
// TODO(pending) 
// TODO(pending) /** Redeeming a membership card code. */
// TODO(pending) @Composable
// TODO(pending) fun CardRedeemRoute(onBack: () -> Unit) {
// TODO(pending)     CardRedeemScreen(onBack = onBack)
// TODO(pending) }
