package com.yy.myuko.api.interceptor

import com.yy.myuko.api.response.ApiException
import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.util.AttributeKey
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Attribute set on the request builder the plugin uses to re-send a call
 * through the client. Present → the plugin lets errors propagate
 * instead of dispatching them to the handlers again.
 */
val InterceptorRetryMarkerKey = AttributeKey<Boolean>("GlobalInterceptorRetryMarker")

/**
 * Central Ktor client plugin that runs non-skipping [ApiExceptionHandler]s
 * against any [ApiException] thrown while the call proceeds.
 *
 * **Retry mechanics** — [HandleResult.Retry] copies the original request,
 * applies the handler's modification, marks it with [InterceptorRetryMarkerKey]
 * and executes it as a new [HttpStatement]. The resulting call replaces the
 * failed one in the pipeline.
 *
 * **SilentApi scoping** — Before dispatching, the plugin reads
 * `coroutineContext[SilentApi.Key]` and skips any handler whose scope is
 * covered by that SilentApi context.
 */
val globalInterceptorPlugin: ClientPlugin<GlobalInterceptorConfig> = createClientPlugin(
    name = "GlobalInterceptor",
    createConfiguration = ::GlobalInterceptorConfig,
) {
    val handlerProvider = pluginConfig.handlerProvider
    val maxRetries = pluginConfig.maxRetries

    on(GlobalInterceptorHook) { context, proceed ->
        if (context.request.attributes.getOrNull(InterceptorRetryMarkerKey) == true) {
            proceed()
            return@on
        }
        val error = try {
            // Success returns the call directly; only ApiException is caught, other failures
            // propagate.
            return@on proceed()
        } catch (error: ApiException) {
            error
        }
        // The provider is called on every failure, so each dispatch uses its current list.
        val handlers = handlerProvider()

        // Read before the context switch below, so it reflects the caller's scope.
        val silentApi = coroutineContext[SilentApi.Key]
        val activeHandlers = handlers.filter { h ->
            val shouldSkip = silentApi != null && silentApi.covers(h.scope)
            !shouldSkip
        }

        context.pipelineContext.proceedWith(
            withContext(SilentApi.Key.none) {
                dispatchToHandlers(error, activeHandlers, maxRetries, context.request, context.client, silentApi)
            }
        )
    }
}

/**
 * Walks the non-skipping handlers for [element] and produces the call of the
 * resulting retry. [HandleResult.Skip] advances to the next handler (and a
 * retried call's own failure re-runs this from the top with the new error —
 * the retry budget is shared). Unhandled errors are rethrown so the
 * caller's original failure surfaces.
 */
private suspend fun dispatchToHandlers(
    element: ApiException,
    handlers: List<ApiExceptionHandler>,
    maxRetries: Int,
    builder: HttpRequestBuilder,
    client: HttpClient,
    api: SilentApi?
): HttpClientCall {
    var error = element
    var retries = 0
    while (true) {
        @Suppress("RethrowCaughtException")
        val result = handlers.firstNotNullOfOrNull { h ->
            h.handle(error).takeIf { r -> r !is HandleResult.Skip }
        } ?: throw error
        when (result) {
            is HandleResult.Skip -> throw error

            is HandleResult.Retry -> {
                // Post-increment caps retries at maxRetries: with 2, two retries run and a third
                // Retry rethrows the latest error; with 0 or less, none run.
                if (retries++ >= maxRetries) throw error
                val retryRequest = HttpRequestBuilder().apply {
                    takeFrom(builder)
                    result.modify(this)
                    attributes.put(InterceptorRetryMarkerKey, true)
                }
                try {
                    return if (api != null) {
                        withContext(api) { HttpStatement(retryRequest, client).execute() }.call
                    } else {
                        HttpStatement(retryRequest, client).execute().call
                    }
                } catch (e: ApiException) {
                    // The new error goes through all handlers again; the retry count is not reset.
                    error = e
                }
            }

            is HandleResult.Abort -> throw error
        }
    }
}
