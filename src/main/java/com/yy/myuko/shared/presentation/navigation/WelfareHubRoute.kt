/*
 * Shows welfare activities, leaving through the back callback alone.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreen

/** Welfare activities. */
@Composable
fun WelfareHubRoute(onBack: () -> Unit) {
    WelfareHubScreen(onBack = onBack)
}
