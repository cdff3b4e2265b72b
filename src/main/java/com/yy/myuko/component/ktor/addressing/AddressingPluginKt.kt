package com.yy.myuko.component.ktor.addressing

import com.yy.myuko.component.ktor.isReplayable
import com.yy.myuko.feature.addressing.AddressingClient
import com.yy.myuko.feature.addressing.model.ClientState
import com.yy.myuko.feature.addressing.model.Endpoint
import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.URLProtocol
import io.ktor.http.content.OutgoingContent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration

/** Client states in which endpoint groups may still be on their way. */
private val PENDING_STATES = setOf(ClientState.Initializing, ClientState.Resolving, ClientState.Recovering)

/**
 * Ktor client plugin that sends each request to the endpoints [AddressingClient] resolved
 * for its host, either racing them or trying them one after another, and reports endpoints
 * that failed back to the client.
 */
val AddressingPlugin: ClientPlugin<AddressingPluginConfig> = createClientPlugin("Addressing", ::AddressingPluginConfig) {
    val registry = pluginConfig.registry
    val resolveTimeoutMs = pluginConfig.resolveTimeoutMs
    val maxAttempts = pluginConfig.maxAttempts
    val isOnline = pluginConfig.isOnline
    val raceEnabled = pluginConfig.raceEnabled
    val raceStagger = pluginConfig.raceStagger
    val raceMaxConcurrent = pluginConfig.raceMaxConcurrent
    val raceMethods = pluginConfig.raceMethods

    val addressingClient = registry.client

    // Rate-limiter for reviving an unreachable client.
    // Captured once per installed client so the interval is shared across all requests.
    val reviveGate = UnreachableReviveGate(pluginConfig.reviveMinInterval)

    // Separate client without this plugin, used as transport for raced attempts.
    // Created on first use, closed in onClose.
    val raceTransport = lazy {
        // The transport shares this client's engine but does not install AddressingPlugin, so
        // raced attempts are not routed a second time. Redirects are not followed here, so a 3xx
        // response comes back as that attempt's result.
        HttpClient(client.engine) {
            followRedirects = false
        }
    }

    onClose {
        // Only a transport that was actually created is closed, so closing never builds one just
        // to close it.
        if (raceTransport.isInitialized()) {
            raceTransport.value.close()
        }
    }

    client.plugin(HttpSend).intercept { request ->
        val host = request.url.host
        reviveGate.reviveIfNeeded(addressingClient.state.value, isOnline) {
            addressingClient.forceResolve()
        }

        val endpoints = resolveEndpoints(
            addressingClient = addressingClient,
            host = host,
            timeout = resolveTimeoutMs,
            isOnline = isOnline,
        )

        val supported = endpoints.filter { it.protocol in SUPPORTED_PROTOCOLS }
        // With no usable endpoint, for example when offline or the host is unknown, the request
        // goes out unchanged.
        if (supported.isEmpty()) {
            return@intercept execute(request)
        }

        // Only a body that is OutgoingContent and not replayable limits the request to a single attempt.
        val bodyReplayable = (request.body as? OutgoingContent)?.let { isReplayable(it) } ?: true

        // A failure is reported under the request's original host, and only when the endpoint has
        // an ip or host.
        val reportEndpointFailure: (Endpoint) -> Unit = { endpoint ->
            (endpoint.ip ?: endpoint.host)?.let { ip ->
                addressingClient.reportEndpointFailure(host, ip, endpoint.port)
            }
        }

        when {
            // Racing sends the body once per attempt, so it needs a replayable body and at least
            // two endpoints to race between.
            raceEnabled && bodyReplayable && request.method in raceMethods && supported.size >= 2 ->
                raceHttpRequests(
                    transportClient = raceTransport.value,
                    responseClient = client,
                    request = request,
                    endpoints = supported,
                    maxAttempts = maxAttempts,
                    maxConcurrent = raceMaxConcurrent,
                    stagger = raceStagger,
                    onFailure = reportEndpointFailure,
                )

            else -> routeWithRetry(
                supported,
                if (bodyReplayable) maxAttempts else 1,
                reportEndpointFailure,
            ) { target: Endpoint ->
                applyEndpoint(request, target)
                classifySend({ call -> call.response.status.value }) { execute(request) }
            }
        }
    }
}

/** Points [builder]'s URL at [endpoint]; an endpoint without ip or host leaves the URL untouched. */
internal fun applyEndpoint(builder: HttpRequestBuilder, endpoint: Endpoint) {
    val ip = endpoint.ip ?: endpoint.host ?: return
    builder.url.host = ip
    builder.url.port = endpoint.port
    // Any protocol other than http or https keeps the request's current protocol.
    builder.url.protocol = when (endpoint.protocol) {
        "https" -> URLProtocol.HTTPS
        "http" -> URLProtocol.HTTP
        else -> builder.url.protocol
    }
}

/**
 * Returns the current endpoint groups. While the client is still pending and has no groups,
 * waits up to [timeoutMs] for them. Returns an empty map when not online.
 */
suspend fun awaitEndpointGroups(
    state: StateFlow<ClientState>,
    endpointGroups: StateFlow<Map<String, List<Endpoint>>>,
    timeoutMs: Long,
    isOnline: () -> Boolean,
): Map<String, List<Endpoint>> {
    if (!isOnline()) {
        return emptyMap()
    }
    if (state.value in PENDING_STATES && endpointGroups.value.isEmpty()) {
        // The result of the wait is ignored and the groups are read again afterwards. On timeout
        // the request uses whatever groups exist then, which may be none.
        withTimeoutOrNull(timeoutMs) {
            combine(endpointGroups, state) { groups, currentState -> groups to currentState }
                .first { (groups, currentState) -> groups.isNotEmpty() || currentState !in PENDING_STATES }
        }
    }
    return endpointGroups.value
}

/** Rebinds [call] made by another client to [client] and runs [client]'s receive pipeline on it. */
internal suspend fun bindTo(call: HttpClientCall, client: HttpClient): HttpClientCall {
    // A call already owned by the client is returned as is, so its receive pipeline is not run
    // twice.
    if (call.client === client) {
        return call
    }
    val bound = MainPipelineHttpClientCall(client, call)
    // Runs the response client's receive pipeline, so its response plugins also apply to a call
    // made by the transport client.
    bound.executeReceivePipeline()
    return bound
}

/** Races copies of [request] against [endpoints]; responses of losing attempts are cancelled. */
suspend fun raceHttpRequests(
    transportClient: HttpClient,
    responseClient: HttpClient,
    request: HttpRequestBuilder,
    endpoints: List<Endpoint>,
    maxAttempts: Int,
    maxConcurrent: Int,
    stagger: Duration,
    onFailure: (Endpoint) -> Unit,
): HttpClientCall = raceWithStagger(
    endpoints,
    maxAttempts,
    maxConcurrent,
    stagger,
    onFailure,
    { loser: HttpClientCall -> loser.response.cancel() },
) { endpoint: Endpoint ->
    val attempt = HttpRequestBuilder().takeFrom(request)
    // Each attempt works on its own copy, so changing the host here leaves the original request
    // and other attempts untouched.
    applyEndpoint(attempt, endpoint)
    classifySend({ call -> call.response.status.value }) {
        bindTo(HttpStatement(attempt, transportClient).execute().call, responseClient)
    }
}

/** Resolve the endpoints registered for [host], waiting for resolution to settle; empty if not online. */
private suspend fun resolveEndpoints(
    addressingClient: AddressingClient,
    host: String,
    timeout: Long,
    isOnline: () -> Boolean
): List<Endpoint> {
    val groups = awaitEndpointGroups(addressingClient.state, addressingClient.endpointGroups, timeout, isOnline)
    return groups[host] ?: emptyList()
}
