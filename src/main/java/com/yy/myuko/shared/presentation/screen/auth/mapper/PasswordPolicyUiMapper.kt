/*
 * Turns a PasswordPolicy into requirement text for the UI: the length range and no-space rule,
 * then one clause for each required flag.
 */
package com.yy.myuko.shared.presentation.screen.auth.mapper

import com.yy.myuko.shared.domain.auth.model.PasswordPolicy

/**
 * 将共享密码策略映射为前端展示文案。
 */
internal fun PasswordPolicy.toRequirementDescription(): String = buildString {
    append("密码长度 ")
    append(minLength)
    append("-")
    append(maxLength)
    append(" 个字符，不能包含空格")
    // With no flags set, only the length and no-space rule remains.
    if (requireLetter) append("，须包含字母")
    if (requireNumber) append("，须包含数字")
    if (requireSpecial) append("，须包含特殊字符")
}
