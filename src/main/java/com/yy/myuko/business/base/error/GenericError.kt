/*
 * Projects DomainError onto a UI-facing error set through toGenericError. The projection drops
 * throwables and envelope data, so every case except Http is a singleton that can be matched by
 * value. Http keeps the code and the domain message as its body, and its message falls back to a
 * coded text when that body is blank. mapLeftGenericError applies the same conversion to the left
 * side of an Either and passes right values through untouched.
 */
package com.yy.myuko.business.base.error

import arrow.core.Either

/**
 * [DomainError] 面向界面的投影：只保留展示与持久化需要的信息（HTTP 的业务码与正文），
 * 各功能错误用 `Generic(error)` 包装它并取其 [message]。
 */
sealed class GenericError {

    abstract val message: String

    sealed class Network : GenericError() {

        data object NoConnection : Network() {
            override val message: String = "网络连接失败，请检查网络"
        }

        /** [body] 为服务端给出的说明（信封 msg 或状态描述），为空时按 [code] 给出通用说明。 */
        data class Http(val code: Int, val body: String?) : Network() {
            /**
             * This is computed on each read: a null or blank body with code 503 gives 请求失败（503）,
             * while any non-blank body is returned unchanged.
             */
            override val message: String
                get() = body?.takeIf { it.isNotBlank() } ?: "请求失败（$code）"
        }

        data object Unauthorized : Network() {
            override val message: String = "登录已失效，请重新登录"
        }

        data object Timeout : Network() {
            override val message: String = "网络请求超时"
        }

        data object SSL : Network() {
            override val message: String = "安全连接失败"
        }

        data object DNS : Network() {
            override val message: String = "域名解析失败"
        }
    }

    sealed class Security : GenericError() {
        data object Encryption : Security() {
            override val message: String = "加密通信失败"
        }
    }

    data object Serialization : GenericError() {
        override val message: String = "数据解析失败"
    }

    data object Persistence : GenericError() {
        override val message: String = "本地存储异常"
    }

    data object Unknown : GenericError() {
        override val message: String = "未知错误"
    }
}

/**
 * The when is exhaustive over the sealed tree, so adding a DomainError case fails compilation
 * until it is mapped here. Http loses its cause and data, Encryption and Persistence lose their
 * cause, and Unknown loses both its cause and any custom message.
 */
fun DomainError.toGenericError(): GenericError = when (this) {
    is DomainError.Network.Http -> GenericError.Network.Http(code, message)
    DomainError.Network.Unauthorized -> GenericError.Network.Unauthorized
    DomainError.Network.NoConnection -> GenericError.Network.NoConnection
    DomainError.Network.Timeout -> GenericError.Network.Timeout
    DomainError.Network.DNS -> GenericError.Network.DNS
    is DomainError.Security.Encryption -> GenericError.Security.Encryption
    DomainError.Serialization -> GenericError.Serialization
    is DomainError.Persistence -> GenericError.Persistence
    is DomainError.Unknown -> GenericError.Unknown
}

fun <T> Either<DomainError, T>.mapLeftGenericError(): Either<GenericError, T> = mapLeft { it.toGenericError() }
