// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.welfare.WelfareScreen
// TODO(pending) 
// TODO(pending) /** The task centre as a page of its own. */
// TODO(pending) @Composable
// TODO(pending) fun WelfareRoute(
// TODO(pending)     onOpenGoldCoinDetail: () -> Unit,
// TODO(pending)     onOpenRegister: () -> Unit,
// TODO(pending)     onOpenHome: () -> Unit,
// TODO(pending) ) {
// TODO(pending)     WelfareScreen(
// TODO(pending)         toGoldCoinDetail = onOpenGoldCoinDetail,
// TODO(pending)         toRegister = onOpenRegister,
// TODO(pending)         toHome = onOpenHome,
// TODO(pending)     )
// TODO(pending) }
