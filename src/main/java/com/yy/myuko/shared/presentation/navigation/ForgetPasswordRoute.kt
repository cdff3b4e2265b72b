// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordScreen
// TODO(pending) 
// TODO(pending) /** Password recovery by e-mail code. */
// TODO(pending) @Composable
// TODO(pending) fun ForgetPasswordRoute(onBack: () -> Unit) {
// TODO(pending)     ForgetPasswordScreen(onBack = onBack)
// TODO(pending) }
