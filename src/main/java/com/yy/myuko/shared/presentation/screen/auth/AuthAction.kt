package com.yy.myuko.shared.presentation.screen.auth

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent

/**
 * 登录注册页面动作。
 */
sealed interface AuthAction : ComponentEvent {
    /**
     * 切换 Tab（登录/注册）。
     */
    data class SelectTab(
        val tab: AuthTabUiState
    ) : AuthAction

    /**
     * 提交登录。
     */
    data class SubmitLogin(
        val account: String,
        val password: String
    ) : AuthAction

    /**
     * 提交注册。
     */
    data class SubmitRegister(
        val email: String,
        val captcha: String,
        val password: String,
        val confirmPassword: String,
        val invitationCode: String
    ) : AuthAction

    /**
     * 发送验证码。
     */
    data class SendCaptcha(
        val email: String
    ) : AuthAction

    /**
     * 更改邮箱后缀索引
     */
    data class ChangeEmailSuffixIndex(val index: Int) : AuthAction
}
