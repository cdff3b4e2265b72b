// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreen
// TODO(pending) 
// TODO(pending) /** Membership plans and status. */
// TODO(pending) @Composable
// TODO(pending) fun MemberCenterRoute(onBack: () -> Unit) {
// TODO(pending)     MemberCenterScreen(onBack = onBack)
// TODO(pending) }
