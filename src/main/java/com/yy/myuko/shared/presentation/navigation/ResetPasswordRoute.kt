// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordScreen
// TODO(pending) 
// TODO(pending) /** Changing the password. */
// TODO(pending) @Composable
// TODO(pending) fun ResetPasswordRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onOpenLogin: () -> Unit,
// TODO(pending)     onOpenForgetPassword: () -> Unit,
// TODO(pending) ) {
// TODO(pending)     ResetPassWordScreen(
// TODO(pending)         onBack = onBack,
// TODO(pending)         onNavigateToLoginScreen = onOpenLogin,
// TODO(pending)         onNavigateToForgetPassword = onOpenForgetPassword,
// TODO(pending)     )
// TODO(pending) }
