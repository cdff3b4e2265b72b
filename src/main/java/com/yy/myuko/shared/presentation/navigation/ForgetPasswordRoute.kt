/*
 * Shows the password recovery screen; its only exit is the back callback.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordScreen

/** Password recovery by e-mail code. */
@Composable
fun ForgetPasswordRoute(onBack: () -> Unit) {
    ForgetPasswordScreen(onBack = onBack)
}
