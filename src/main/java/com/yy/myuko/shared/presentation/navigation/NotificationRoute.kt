/*
 * Shows system notifications; leaving goes through the back callback alone.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.notification.NotificationScreen

/** System notifications. */
@Composable
fun NotificationRoute(onBack: () -> Unit) {
    NotificationScreen(onBack = onBack)
}
