/*
 * Stand-in API server (not the project's code): the requests the app's boot makes that no feature area answers.
 */
package com.yy.myuko.stub.server

import io.ktor.server.routing.Routing
import io.ktor.server.routing.post
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The transport settings the server hands out; no Zhuque transport exists here, so HTTP only. */
class StartState {
    @Volatile var zhuqueMode: String = "HTTPOnly"
    val zhuqueEligibleHosts: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
}

fun Routing.startRoutes(state: ServerState) {
    // ZhuqueTransportConfigExtender: at start, on each foreground and every 30 minutes.
    post("/api/v1/app/client/zhuque/config") {
        val start = state.start
        call.ok(
            buildJsonObject {
                put("mode", start.zhuqueMode)
                put("eligibleHosts", JsonArray(start.zhuqueEligibleHosts.map(::JsonPrimitive)))
            },
        )
    }
}
