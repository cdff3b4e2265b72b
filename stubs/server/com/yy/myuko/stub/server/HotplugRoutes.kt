/*
 * Stand-in API server (not the project's code): the hot-patch endpoints. A check is answered from
 * the release offered for the request's resource key (none by default); reports are kept in order.
 * Both require the ARC1 headers the app signs its hotplug requests with.
 */
package com.yy.myuko.stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.routing.Routing
import io.ktor.server.routing.post
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** A release: 1 patch, 2 full APK, 3 revoke the current patch. */
data class HotplugRelease(
    val taskId: String,
    val updatePackageId: String,
    val updateType: Int,
    val version: String,
    val urls: List<String>,
    val md5: String,
    val fileSize: Long,
)

class HotplugServerState {
    /** Resource key → the release offered to builds of that key. */
    val releases = ConcurrentHashMap<String, HotplugRelease>()

    /** Checks received (their bodies), in order. */
    val checks: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Reports received (their bodies), in order. */
    val reports: MutableList<JsonObject> = CopyOnWriteArrayList()
}

private fun ApplicationCall.arc1Signed(): Boolean {
    val authorization = request.headers["Authorization"].orEmpty()
    return authorization.startsWith("ARC1-HMAC-SHA256 Credential=") &&
        request.headers["X-Arc-Timestamp"] != null &&
        request.headers["X-Arc-Nonce"] != null
}

private fun JsonObject.text(key: String): String = (this[key] as? JsonPrimitive)?.contentOrNull.orEmpty()

fun Routing.hotplugRoutes(state: HotplugServerState) {
    post("/api/v1/client/check-update") {
        if (!call.arc1Signed()) return@post call.fail(401, "missing ARC1 signature", HttpStatusCode.Unauthorized)
        val body = call.jsonBody()
        state.checks += body
        // A release already running (same version) is not offered again, except a revoke.
        val release = state.releases[body.text("resourceKey")]
            ?.takeIf { it.updateType == 3 || it.version != body.text("hotplugVersion") }
        call.ok(
            buildJsonObject {
                put("hasUpdate", release != null)
                if (release != null) {
                    put("taskId", release.taskId)
                    put("updatePackageId", release.updatePackageId)
                    put("updateType", release.updateType)
                    put("version", release.version)
                    putJsonArray("urls") { release.urls.forEach { add(JsonPrimitive(it)) } }
                    put("md5", release.md5)
                    put("fileSize", release.fileSize)
                    put("fallbackDepth", 0)
                }
            },
        )
    }

    post("/api/v1/client/report") {
        if (!call.arc1Signed()) return@post call.fail(401, "missing ARC1 signature", HttpStatusCode.Unauthorized)
        val body = call.jsonBody()
        if (body.text("taskId").isEmpty()) return@post call.fail(400, "taskId is required")
        state.reports += body
        call.ok(buildJsonObject { put("accepted", true) })
    }
}
