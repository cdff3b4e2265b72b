/*
 * Draws the login-required dialog for a LoginEvent from OnceOverlay, taking the title, message and
 * button texts from the event. If the navigator's back stack already holds an AuthRouter route, it
 * dismisses without drawing anything. Otherwise, confirming dismisses the dialog and navigates to
 * the login route as single-top.
 */
package com.yy.myuko.shared.domain.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.yy.myuko.core.ui.foundation.overlay.OnceOverlay
import com.yy.myuko.core.ui.navigation.LocalNavigator as localNavigator
import com.yy.myuko.shared.presentation.navigation.AuthRouter
import com.yy.myuko.shared.presentation.widget.LoginRequiredDialog

/**
 * 登录失效弹窗。
 *
 * 登录页判定：导航引擎的返回栈中已存在 [AuthRouter] 路由时，直接 dismiss 不弹框。
 */
class LoginOverlay : OnceOverlay<LoginEvent>() {

    /**
     * 框内文案 / 按钮文字由 [LoginEvent] 的字段驱动，本组件直接读。
     */
    @Composable
    override fun Overlay(event: LoginEvent, dismiss: () -> Unit) {
        val navigator = localNavigator.current
        val onLoginPage = navigator.engine.findLastRoute(AuthRouter::class) != null
        if (onLoginPage) {
            // Dismissal runs in a LaunchedEffect keyed on the event, so it fires once per event
            // after composition rather than during it.
            LaunchedEffect(event) { dismiss() }
            return
        }
        LoginRequiredDialog(
            message = event.message,
            confirmText = event.confirmText,
            onConfirm = {
                dismiss()
                navigator.navigate(AuthRouter.login) { launchSingleTop = true }
            },
            onDismiss = dismiss,
            title = event.title,
            dismissText = event.dismissText,
        )
    }
}
