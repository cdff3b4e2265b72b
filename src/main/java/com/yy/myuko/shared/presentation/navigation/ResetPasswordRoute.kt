/*
 * Shows the change-password screen and forwards its three exits (back, login and password
 * recovery) to the caller.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordScreen

/** Changing the password. */
@Composable
fun ResetPasswordRoute(
    onBack: () -> Unit,
    onOpenLogin: () -> Unit,
    onOpenForgetPassword: () -> Unit,
) {
    ResetPassWordScreen(
        onBack = onBack,
        onNavigateToLoginScreen = onOpenLogin,
        onNavigateToForgetPassword = onOpenForgetPassword,
    )
}
