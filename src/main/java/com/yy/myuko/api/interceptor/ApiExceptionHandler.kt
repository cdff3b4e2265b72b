package com.yy.myuko.api.interceptor

import com.yy.myuko.api.response.ApiException

/**
 * 全局 API 异常处理器，由 [globalInterceptorPlugin] 依次调用；返回 [HandleResult.Skip] 交给下一个。
 *
 * [scope] 决定调用方能否用 [SilentApi] 静默本处理器。
 */
interface ApiExceptionHandler {
    val scope: SilentScope

    suspend fun handle(e: ApiException): HandleResult
}
