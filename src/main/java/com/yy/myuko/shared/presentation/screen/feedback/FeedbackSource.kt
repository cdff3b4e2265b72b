/*
 * Builds one feedback source label from optional text parts.
 */
package com.yy.myuko.shared.presentation.screen.feedback

/**
 * 拼接反馈来源：各段去除首尾空白后以「｜」连接；null 与空段跳过；没有有效段时返回 null。
 */
fun buildFeedbackSource(vararg parts: String?): String? {
    // Whitespace-only parts trim to empty and drop out, so (" a ", null, " ") yields "a".
    val trimmed = parts.mapNotNull { it?.trim()?.takeIf { s -> s.isNotEmpty() } }
    if (trimmed.isEmpty()) return null
    return trimmed.joinToString(separator = "｜")
}
