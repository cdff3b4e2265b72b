/*
 * Sealed splash error types: Generic reuses the wrapped GenericError's message, while
 * NoSplashDataError carries fixed text.
 */
package com.yy.myuko.shared.domain.splash.error

import com.yy.myuko.business.base.error.GenericError

/**
 * Splash 模块业务错误基类。
 */
sealed class SplashError(private val message: String) {
    data class Generic(val error: GenericError) : SplashError(error.message)
    data object NoSplashDataError : SplashError("没有开屏数据")
}
