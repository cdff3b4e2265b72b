/*
 * Moves a call made by another client onto [client], so that [client]'s receive pipeline can run
 * over its response. The request and response are wrapped so that each reports this call as its
 * owner, while every other value is read from the original call. A caller builds the call and then
 * runs executeReceivePipeline, which replaces the response with whatever the pipeline returns.
 */
package com.yy.myuko.component.ktor.addressing

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import kotlin.coroutines.CoroutineContext

/**
 * A call made by the race transport client, re-owned by [client] so that the main client's
 * receive pipeline (and its response plugins) run on it.
 */
internal class MainPipelineHttpClientCall(
    client: HttpClient,
    origin: HttpClientCall,
) : HttpClientCall(client) {

    /**
     * Set here because the superclass constructor takes only the client, and the wrappers need
     * `this` to point back at the new call.
     */
    init {
        request = ReboundRequest(this, origin.request)
        response = ReboundResponse(this, origin.response)
    }

    suspend fun executeReceivePipeline() {
        // Any response a plugin substitutes becomes this call's response from then on.
        response = client.receivePipeline.execute(Unit, response)
    }
}

/**
 * Every member except call is forwarded to the original request.
 */
private class ReboundRequest(
    override val call: HttpClientCall,
    origin: HttpRequest,
) : HttpRequest by origin

/**
 * Each property is read from the original response on every access. rawContent is the same
 * channel, so reading the body here also consumes it for the original.
 */
@OptIn(InternalAPI::class)
private class ReboundResponse(
    override val call: HttpClientCall,
    private val origin: HttpResponse,
) : HttpResponse() {
    override val status: HttpStatusCode get() = origin.status
    override val version: HttpProtocolVersion get() = origin.version
    override val requestTime: GMTDate get() = origin.requestTime
    override val responseTime: GMTDate get() = origin.responseTime
    override val headers: Headers get() = origin.headers
    override val coroutineContext: CoroutineContext get() = origin.coroutineContext
    override val rawContent: ByteReadChannel get() = origin.rawContent
}
