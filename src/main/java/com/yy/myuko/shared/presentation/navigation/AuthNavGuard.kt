package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavGuard
import com.yy.myuko.core.ui.navigation.NavRouter
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.login.LoginOverlay

/**
 * Holds back a [RequiresLogin] route while no user is signed in and asks for sign-in through the
 * [loginOverlay] instead; every other route goes ahead.
 */
class AuthNavGuard(
    private val authRepository: AuthRepository,
    private val loginOverlay: LoginOverlay,
) : NavGuard {

    override fun shouldProceed(navRouter: NavRouter): Boolean {
        if (navRouter !is RequiresLogin) return true
        if (authRepository.loginState.value is LoginState.LoggedIn) return true
        loginOverlay.show(LoginEvent.Generic(LOGIN_REQUIRED_MESSAGE))
        return false
    }

    private companion object {
        const val LOGIN_REQUIRED_MESSAGE = "登录后才能查看该页面"
    }
}
