// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreen
// TODO(pending) 
// TODO(pending) /** Welfare activities. */
// TODO(pending) @Composable
// TODO(pending) fun WelfareHubRoute(onBack: () -> Unit) {
// TODO(pending)     WelfareHubScreen(onBack = onBack)
// TODO(pending) }
