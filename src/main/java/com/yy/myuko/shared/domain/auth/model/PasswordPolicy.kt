/*
 * Password rules made of length bounds and required character classes.
 */
package com.yy.myuko.shared.domain.auth.model

/**
 * 服务端下发的密码规则；取不到时用 [Default]。
 */
data class PasswordPolicy(
    val minLength: Int,
    val maxLength: Int,
    val requireLetter: Boolean,
    val requireNumber: Boolean,
    val requireSpecial: Boolean,
) {
    companion object {
        /**
         * 8 to 32 characters, with a letter and a digit required and special characters optional.
         */
        val Default: PasswordPolicy = PasswordPolicy(
            minLength = 8,
            maxLength = 32,
            requireLetter = true,
            requireNumber = true,
            requireSpecial = false,
        )
    }
}
