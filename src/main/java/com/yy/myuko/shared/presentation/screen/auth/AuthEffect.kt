package com.yy.myuko.shared.presentation.screen.auth

/**
 * 登录注册页面副作用事件。
 */
sealed interface AuthEffect {
    /**
     * 轻提示消息。
     */
    data class ShowMessage(val message: String, val succeed: Boolean) : AuthEffect

    /**
     * 进入主页。
     */
    data object NavigateToMain : AuthEffect
}
