/*
 * Turns raw registration input into a full email or a rejection, using the configured suffix list
 * and the current suffix selection.
 */
package com.yy.myuko.shared.presentation.screen.auth

/**
 * 注册邮箱解析：
 * - 无 @：输入视为邮箱前缀，拼接当前选中的邮箱后缀得到完整邮箱。
 * - 含 @：前缀取首个 @ 之前，后缀（含 @）与 [emailSuffixes] 忽略大小写匹配，不在列表中时返回 UnsupportedSuffix。
 */
fun resolveRegisterEmail(
    rawInput: String,
    emailSuffixes: List<String>,
    currentSuffixIndex: Int,
): RegisterEmailResolution {
    val trimmed = rawInput.trim()
    if (trimmed.isEmpty()) return RegisterEmailResolution.Empty

    val atIndex = trimmed.indexOf('@')
    if (atIndex < 0) {
        // Without an @, an out-of-range index appends nothing: "bob" with index 5 and two suffixes
        // yields just "bob".
        val resolvedEmail = trimmed + (emailSuffixes.getOrNull(currentSuffixIndex) ?: "")
        return RegisterEmailResolution.Ready(
            email = resolvedEmail,
            emailPrefix = trimmed,
            suffixIndex = null,
            hasExplicitSuffix = false,
        )
    }

    val suffix = trimmed.substring(atIndex)
    val matchedIndex = emailSuffixes.indexOfFirst { it.equals(suffix, ignoreCase = true) }
    if (matchedIndex < 0) return RegisterEmailResolution.UnsupportedSuffix

    return RegisterEmailResolution.Ready(
        email = trimmed,
        emailPrefix = trimmed.substring(0, atIndex),
        suffixIndex = matchedIndex,
        hasExplicitSuffix = true,
    )
}
