/*
 * Models data-layer failures as a sealed tree, so callers can match a whole group or a single case
 * exhaustively. Object cases carry fixed Chinese messages, while Http and Unknown take their
 * message from the constructor. Cause fields keep the original throwable but never change the
 * message.
 */
package com.yy.myuko.business.base.error

import kotlinx.serialization.json.JsonElement

/**
 * 数据层失败的统一类型：网络、安全、序列化、持久化与未知错误。
 *
 * 由 [com.yy.myuko.business.base.data.ApiClient] 从异常映射而来；领域层用各自的映射函数或
 * [toGenericError] 转成面向界面的错误。没有附加数据的情形是单例，可直接按值匹配。
 */
sealed class DomainError {

    /**
     * Every case supplies a message, and toGenericError passes this text on only for Http, where
     * it becomes the body.
     */
    abstract val message: String

    /**
     * Grouping the cases under Network lets a when match any network failure with a single
     * is-check.
     */
    sealed class Network : DomainError() {

        /**
         * 非成功的 HTTP 状态或业务码。[code] 为业务码（信封错误）或 HTTP 状态码，
         * [data] 为错误信封里的 data（可能为空）。
         */
        data class Http(
            val code: Int,
            override val message: String,
            val cause: Throwable? = null,
            val data: JsonElement? = null,
        ) : Network()

        data object Unauthorized : Network() {
            override val message: String = "登录已失效，请重新登录"
        }

        data object NoConnection : Network() {
            override val message: String = "网络连接失败，请检查网络"
        }

        data object Timeout : Network() {
            override val message: String = "网络请求超时"
        }

        data object DNS : Network() {
            override val message: String = "域名解析失败"
        }
    }

    sealed class Security : DomainError() {

        /** 加密传输或密钥协商失败。 */
        data class Encryption(val cause: Throwable? = null) : Security() {
            override val message: String = "加密通信失败"
        }
    }

    data object Serialization : DomainError() {
        override val message: String = "数据解析失败"
    }

    /** 本地存储（数据库、文件）读写失败。 */
    data class Persistence(val cause: Throwable? = null) : DomainError() {
        override val message: String = "本地存储异常"
    }

    /**
     * Unknown is the only case with a cause whose message the caller can replace, and
     * toGenericError drops that custom text.
     */
    data class Unknown(
        val cause: Throwable? = null,
        override val message: String = "未知错误",
    ) : DomainError()
}
