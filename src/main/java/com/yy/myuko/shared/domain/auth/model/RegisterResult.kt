package com.yy.myuko.shared.domain.auth.model

/**
 * 注册结果：[warning] 先提示并停留片刻，[message] 为成功提示，二者都可为空。
 */
data class RegisterResult(
    val warning: String?,
    val message: String?,
)
