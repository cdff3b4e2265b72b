package com.yy.myuko.feature.addressing

import com.yy.myuko.feature.addressing.log.LogLevel
import com.yy.myuko.feature.addressing.log.LogSink
import com.yy.myuko.feature.addressing.model.ClientAttributes
import com.yy.myuko.feature.addressing.model.ClientState
import com.yy.myuko.feature.addressing.model.Endpoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Endpoint resolver: for each API host, the endpoints ([endpointGroups]) requests may be routed to.
 *
 * The resolution protocol (how [initConfigB64] names the resolvers and how their signed envelopes
 * are read) is not part of this source, so this client resolves nothing: it reports
 * [ClientState.Failed] with no endpoint groups, and the addressing plugin sends every request to
 * its own host. It is only created when `addressing.appId` and `addressing.initConfigB64` are set.
 */
class AddressingClient(
    private val appId: String,
    private val initConfigB64: String,
    private val attributes: ClientAttributes,
    private val persistence: Persistence,
    private val logSink: LogSink,
) {
    private val _state = MutableStateFlow(ClientState.Failed)
    val state: StateFlow<ClientState> = _state.asStateFlow()

    private val _endpointGroups = MutableStateFlow<Map<String, List<Endpoint>>>(emptyMap())
    val endpointGroups: StateFlow<Map<String, List<Endpoint>>> = _endpointGroups.asStateFlow()

    init {
        logSink.log(
            LogLevel.Warn,
            "addressing resolver not in this build (appId=$appId, initConfig=${initConfigB64.length} chars, " +
                "version=${attributes.version}); requests keep their own hosts",
        )
    }

    /** Asks for a new resolution; without a resolver the state stays [ClientState.Failed]. */
    fun forceResolve() {
        logSink.log(LogLevel.Debug, "forceResolve ignored: no resolver (${persistence::class.simpleName})")
    }

    /** Reports an endpoint of [host] that failed; without resolved groups there is nothing to demote. */
    fun reportEndpointFailure(host: String, ip: String, port: Int) {
        logSink.log(LogLevel.Debug, "endpoint failure $host -> $ip:$port")
    }
}
