package com.yy.myuko.api.interceptor

import io.ktor.client.request.HttpRequestBuilder

/**
 * 拦截器的处理结果：透传、重做请求或中断。
 */
public sealed interface HandleResult {

    /** 透传，不做处理。 */
    public data object Skip : HandleResult

    /**
     * 重做当前请求。[modify] 可改写本次 [io.ktor.client.request.HttpRequestBuilder]，默认不改。
     */
    public class Retry(
        public val modify: HttpRequestBuilder.() -> Unit = { },
    ) : HandleResult

    /** 中断请求。 */
    public data object Abort : HandleResult
}
