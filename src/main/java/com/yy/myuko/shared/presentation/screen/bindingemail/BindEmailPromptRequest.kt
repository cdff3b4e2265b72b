package com.yy.myuko.shared.presentation.screen.bindingemail

/**
 * 一次绑定邮箱弹窗请求：[source] 为自动或用户主动，[snapshot] 为请求时的登录会话，
 * 会话变化后请求作废；绑定成功后调用 [onBound]。
 */
data class BindEmailPromptRequest internal constructor(
    val source: BindEmailPromptSource,
    internal val snapshot: BindEmailSessionSnapshot,
    val onBound: () -> Unit,
)
