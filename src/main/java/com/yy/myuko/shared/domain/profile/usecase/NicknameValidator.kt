/*
 * Validates a nickname by trimming it, then checking emptiness, length and allowed characters in
 * that order. It returns the first failing ProfileError, or Unit on success.
 */
package com.yy.myuko.shared.domain.profile.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.yy.myuko.shared.domain.profile.error.ProfileError

/**
 * 校验昵称规则：
 * - 去首尾空白后不能为空
 * - 长度（UTF-16 char 数）≤ MAX_LENGTH
 * - 只允许字母、数字、汉字以及白名单中的标点、空格和制表符
 */
class NicknameValidator {

    fun validate(nickname: String): Either<ProfileError, Unit> {
        val trimmed = nickname.trim()
        // Runs before the length check, so an all-whitespace input reports empty rather than
        // invalid.
        if (trimmed.isBlank()) return ProfileError.NicknameEmpty.left()
        // Counts UTF-16 chars after trimming, so "  abcdefghijklmnop" (18 chars) trims to 16 and
        // passes.
        if (trimmed.length > MAX_LENGTH) return ProfileError.NicknameTooLong(MAX_LENGTH).left()
        if (!isNicknameValid(trimmed)) return ProfileError.NicknameInvalid.left()
        return Unit.right()
    }

    /**
     * 白名单：字母、数字、CJK 统一汉字（含扩展 A 区）及列出的标点符号。
     */
    private fun isNicknameValid(s: String): Boolean {
        // Walks UTF-16 units, so an emoji splits into two surrogates; neither matches any check,
        // and the name is rejected.
        for (c in s) {
            if (Character.isLetterOrDigit(c)) continue
            // Space and tab are allowed inside the name, since trim only removed them at the ends.
            if (c in "_-.,!?;:()《》[]''\"\"*~ \t") continue
            if (c.code in 0x4E00..0x9FFF || c.code in 0x3400..0x4DBF) continue
            return false
        }
        return true
    }

    companion object {
        private const val MAX_LENGTH = 16
    }
}
