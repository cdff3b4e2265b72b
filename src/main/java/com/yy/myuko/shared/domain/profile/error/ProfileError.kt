/*
 * Profile errors, each with a text for the user. The nickname checks have their own cases, while
 * every DomainError maps to Generic.
 */
package com.yy.myuko.shared.domain.profile.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.toGenericError

/**
 * 个人资料错误：昵称校验失败，或请求失败（[Generic]）。
 */
sealed class ProfileError {
    abstract val message: String

    data object NicknameEmpty : ProfileError() {
        override val message: String = "昵称不能为空"
    }

    data class NicknameTooLong(val maxLength: Int) : ProfileError() {
        /**
         * A getter, so the text is built from maxLength each time it is read.
         */
        override val message: String get() = "昵称不能超过${maxLength}个字符"
    }

    data object NicknameInvalid : ProfileError() {
        override val message: String = "昵称包含不支持的字符"
    }

    data class Generic(val error: GenericError) : ProfileError() {
        override val message: String get() = error.message
    }
}

/**
 * No DomainError case is handled separately; all of them become Generic.
 */
fun DomainError.toProfileError(): ProfileError = ProfileError.Generic(toGenericError())
