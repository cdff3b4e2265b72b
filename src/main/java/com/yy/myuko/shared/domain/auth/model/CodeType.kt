/*
 * Email verification code purposes, each mapped to a fixed integer.
 */
package com.yy.myuko.shared.domain.auth.model

/**
 * 邮箱验证码用途；[value] 随发码请求上送，服务端按用途校验。
 */
enum class CodeType(val value: Int) {
    Register(1),
    ResetPassword(2),
    BindEmail(3),
    DeviceManage(4),
}
