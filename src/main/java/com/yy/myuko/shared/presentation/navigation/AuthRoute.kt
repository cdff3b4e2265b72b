/*
 * Reads the AuthRouter of the current back stack entry and opens the auth screen on its tab,
 * passing the navigation callbacks through.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.auth.AuthScreen

/** Sign-in and sign-up, opened on the tab its [AuthRouter] names. */
@Composable
fun AuthRoute(
    onBack: () -> Unit,
    onLoginSuccess: () -> Unit,
    onOpenForgetPassword: () -> Unit,
) {
    // Fails outside a navigation destination.
    val router = currentRouter<AuthRouter>()
    AuthScreen(
        initialTab = router.tab,
        onAuthSuccess = onLoginSuccess,
        onBack = onBack,
        toForgetPassword = onOpenForgetPassword,
    )
}
