// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailScreen
// TODO(pending) 
// TODO(pending) /** Binding an e-mail address to the account. */
// TODO(pending) @Composable
// TODO(pending) fun BindingEmailRoute(onBack: () -> Unit) {
// TODO(pending)     BindingEmailScreen(onBack = onBack)
// TODO(pending) }
