// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.auth.AuthScreen
// TODO(pending) 
// TODO(pending) /** Sign-in and sign-up, opened on the tab its [AuthRouter] names. */
// TODO(pending) @Composable
// TODO(pending) fun AuthRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onLoginSuccess: () -> Unit,
// TODO(pending)     onOpenForgetPassword: () -> Unit,
// TODO(pending) ) {
// TODO(pending)     val router = currentRouter<AuthRouter>()
// TODO(pending)     AuthScreen(
// TODO(pending)         initialTab = router.tab,
// TODO(pending)         onAuthSuccess = onLoginSuccess,
// TODO(pending)         onBack = onBack,
// TODO(pending)         toForgetPassword = onOpenForgetPassword,
// TODO(pending)     )
// TODO(pending) }
