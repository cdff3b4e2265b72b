package com.yy.myuko.shared.presentation.screen.auth.mapper

import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.model.RegisterInput
import com.yy.myuko.shared.presentation.screen.auth.AuthSubmitRequest

/**
 * 登录载荷→领域入参映射。
 */
internal fun AuthSubmitRequest.Login.toLoginInput(): LoginInput = LoginInput(
    account = account,
    password = password,
)

/**
 * 注册载荷→领域入参映射。
 */
internal fun AuthSubmitRequest.Register.toRegisterInput(): RegisterInput = RegisterInput(
    email = email,
    captcha = captcha,
    password = password,
    confirmPassword = confirmPassword,
    null,
    invitationCode.ifBlank { null },
)
