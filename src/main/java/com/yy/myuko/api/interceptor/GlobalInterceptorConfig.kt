/*
 * Defines the settings of the global interceptor plugin and the hook it installs with. The hook
 * wraps every request at the Before phase of the request pipeline. It hands the plugin a
 * GlobalInterceptorContext and a continuation that calls proceed(), so the plugin decides when the
 * rest of the pipeline runs and sees what that run throws.
 */
package com.yy.myuko.api.interceptor

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.util.pipeline.PipelineContext

/**
 * [globalInterceptorPlugin] 的配置：[handlerProvider] 在每次出错时取当前的处理器列表，
 * [maxRetries] 为一次调用内 [HandleResult.Retry] 的总次数上限。
 */
class GlobalInterceptorConfig {
    /**
     * With the default empty list, no handler is available when an error occurs.
     */
    var handlerProvider: () -> List<ApiExceptionHandler> = { emptyList() }
    var maxRetries: Int = 2
}

/** 一次请求在 [GlobalInterceptorHook] 里的上下文。 */
class GlobalInterceptorContext(
    val request: HttpRequestBuilder,
    val client: HttpClient,
    val pipelineContext: PipelineContext<Any, HttpRequestBuilder>,
)

/**
 * 在请求管线最前面（[HttpRequestPipeline.Before]）包住整次调用：`proceed()` 走完发送与响应校验，
 * 校验抛出的异常在这里被接住；处理器给出的新调用经 `pipelineContext.proceedWith(call)` 交回管线。
 */
object GlobalInterceptorHook :
    ClientHook<suspend (GlobalInterceptorContext, suspend () -> Unit) -> Unit> {

    override fun install(
        client: HttpClient,
        handler: suspend (GlobalInterceptorContext, suspend () -> Unit) -> Unit,
    ) {
        client.requestPipeline.intercept(HttpRequestPipeline.Before) {
            handler(GlobalInterceptorContext(context, client, this)) { proceed() }
        }
    }
}
