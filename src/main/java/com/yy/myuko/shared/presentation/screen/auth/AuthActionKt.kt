@file:JvmName("AuthActionKt")

package com.yy.myuko.shared.presentation.screen.auth

/**
 * 验证码按钮文字（根据不同状态动态变化）。
 */
val SendCodeUiState.buttonText: String
    get() = when(this) {
        is SendCodeUiState.Ready.Idle -> "发送验证码"
        is SendCodeUiState.Sending -> "发送中..."
        is SendCodeUiState.Cooldown ->  "${remainingSeconds}s后重新发送"
        is SendCodeUiState.Ready.ReSend -> "重新发送"
    }

/**
 * 验证码按钮是否可点击。
 */
val SendCodeUiState.canSend: Boolean
    get() = this is SendCodeUiState.Ready
