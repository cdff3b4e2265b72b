/*
 * Stand-in for the app's API server (not the project's code): a Ktor CIO server on a loopback port that answers
 * the endpoints the app's jobs call, in the envelope {"code","msg","data"} with the success code 200 that the
 * app's ApiValidator expects, computing each reply from the request and its in-memory state.
 */
package com.yy.myuko.stub.server

import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.createApplicationPlugin
import io.ktor.server.application.install
import io.ktor.server.request.httpMethod
import io.ktor.server.request.path
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.routing.routing
import kotlinx.coroutines.runBlocking

/** The stand-in server; [start] binds 127.0.0.1 on [port] (0 = a free port). */
class StandInServer(private val port: Int = 0, val state: ServerState = ServerState()) {

    private var engine: EmbeddedServer<*, *>? = null

    /** `http://127.0.0.1:<port>` once started. */
    lateinit var baseUrl: String
        private set

    fun start(): StandInServer {
        val server = embeddedServer(CIO, host = "127.0.0.1", port = port) {
            install(ContentNegotiation) { json(ServerJson) }
            install(createApplicationPlugin("RequestLog") {
                onCall { call -> state.requests += "${call.request.httpMethod.value} ${call.request.path()}" }
            })
            routing { areaRoutes.forEach { it(this, state) } }
        }.start(wait = false)
        val bound = runBlocking { server.engine.resolvedConnectors().first().port }
        baseUrl = "http://127.0.0.1:$bound"
        engine = server
        return this
    }

    fun stop() {
        engine?.stop(100, 1000)
        engine = null
    }
}

/** Runs the server on its own: port from the first argument or MYUKO_SERVER_PORT, else a free one. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getenv("MYUKO_SERVER_PORT")?.toIntOrNull() ?: 0
    val server = StandInServer(port).start()
    println("stand-in server at ${server.baseUrl}")
    Thread.currentThread().join()
}
