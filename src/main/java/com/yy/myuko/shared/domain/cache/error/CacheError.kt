/*
 * Cache error type that wraps a domain error.
 */
package com.yy.myuko.shared.domain.cache.error

import com.yy.myuko.business.base.error.DomainError

/** 本地缓存读取失败。 */
sealed interface CacheError {
    val message: String

    data class LoadFailed(val error: DomainError) : CacheError {
        /**
         * Read again from the wrapped error's message on every access.
         */
        override val message: String get() = error.message
    }
}
