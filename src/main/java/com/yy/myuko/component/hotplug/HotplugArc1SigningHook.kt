package com.yy.myuko.component.hotplug

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpSendPipeline
import io.ktor.http.content.OutgoingContent

/**
 * Runs the handler on each request once its body is serialized (the send pipeline's State phase),
 * so the signer sees the final URL, headers and body bytes.
 */
internal object HotplugArc1SigningHook : ClientHook<suspend (HttpRequestBuilder, OutgoingContent) -> Unit> {
    override fun install(client: HttpClient, handler: suspend (HttpRequestBuilder, OutgoingContent) -> Unit) {
        client.sendPipeline.intercept(HttpSendPipeline.State) {
            val content = subject as? OutgoingContent ?: return@intercept
            handler(context, content)
        }
    }
}
