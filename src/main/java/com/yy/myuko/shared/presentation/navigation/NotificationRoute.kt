// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.notification.NotificationScreen
// TODO(pending) 
// TODO(pending) /** System notifications. */
// TODO(pending) @Composable
// TODO(pending) fun NotificationRoute(onBack: () -> Unit) {
// TODO(pending)     NotificationScreen(onBack = onBack)
// TODO(pending) }
