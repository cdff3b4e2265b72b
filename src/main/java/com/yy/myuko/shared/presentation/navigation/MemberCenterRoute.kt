/*
 * Shows the membership screen; the back callback is its only exit.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreen

/** Membership plans and status. */
@Composable
fun MemberCenterRoute(onBack: () -> Unit) {
    MemberCenterScreen(onBack = onBack)
}
