/*
 * Stand-in API server (not the project's code): the hot-patch endpoints. A check is answered from
 * the release offered for the request's resource key (none by default); reports are kept in order.
 * Both accept only requests ARC1-signed with the app credentials the server knows
 * ([HotplugServerState.APP_ID] and its secret). The package files of the releases it publishes
 * are served from its own package route.
 */
package com.yy.myuko.stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.encodeURLParameter
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.httpMethod
import io.ktor.server.request.path
import io.ktor.server.request.receive
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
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

    /** Package files served at `/hotplug/packages/{updatePackageId}`. */
    val packages = ConcurrentHashMap<String, ByteArray>()

    /**
     * Offers [resourceKey] a release whose package (a small zip made from the release) this server,
     * at [baseUrl], serves; the release carries the package's real MD5 and size.
     */
    fun publish(
        resourceKey: String,
        taskId: String,
        updatePackageId: String,
        updateType: Int,
        version: String,
        baseUrl: String,
    ): HotplugRelease {
        val bytes = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry("package.txt"))
                zip.write("updatePackageId=$updatePackageId\nupdateType=$updateType\nversion=$version\n".toByteArray())
                zip.closeEntry()
            }
        }.toByteArray()
        packages[updatePackageId] = bytes
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        val url = "$baseUrl/hotplug/packages/${updatePackageId.encodeURLParameter()}"
        return HotplugRelease(taskId, updatePackageId, updateType, version, listOf(url), md5, bytes.size.toLong())
            .also { releases[resourceKey] = it }
    }

    companion object {
        /** The app credentials whose ARC1 signatures the server accepts (the start sets them as `hotplug.*`). */
        const val APP_ID = "myuko-android"
        const val APP_SECRET = "stand-in-hotplug-secret"
    }
}

private fun hmacSha256(key: ByteArray, data: String): ByteArray =
    Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray())

private fun sha256Hex(bytes: ByteArray): String =
    MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

/**
 * The request's body when it carries a valid ARC1 signature of the server's app (the signature rebuilt
 * from the method, path, sorted query, the signed headers and the body), else null.
 */
private suspend fun ApplicationCall.arc1SignedBody(): JsonObject? {
    val body = receive<ByteArray>()
    val authorization = request.headers["Authorization"].orEmpty()
    val fields = authorization.removePrefix("ARC1-HMAC-SHA256 ").split(", ")
        .associate { it.substringBefore('=') to it.substringAfter('=') }
    val scope = fields["Credential"]?.substringAfter('/', "") ?: return null
    val timestamp = request.headers["X-Arc-Timestamp"] ?: return null
    val signedHeaders = fields["SignedHeaders"] ?: return null
    if (!authorization.startsWith("ARC1-HMAC-SHA256 ")) return null
    if (fields["Credential"] != "${HotplugServerState.APP_ID}/$scope") return null
    val date = scope.substringBefore('/')
    val headerLines = signedHeaders.split(';').joinToString("") { name ->
        val value = request.headers[name].orEmpty()
        // The content type is signed without its parameters (e.g. the charset).
        "$name:${(if (name == "content-type") value.substringBefore(';') else value).trim()}\n"
    }
    val query = request.queryParameters.entries()
        .flatMap { (key, values) -> values.ifEmpty { listOf("") }.map { key to it } }
        .sortedWith(compareBy({ it.first }, { it.second }))
        .joinToString("&") { "${it.first.encodeURLParameter()}=${it.second.encodeURLParameter()}" }
    val canonical = listOf(request.httpMethod.value, request.path(), query, headerLines, signedHeaders, sha256Hex(body))
        .joinToString("\n")
    val stringToSign = "ARC1-HMAC-SHA256\n$timestamp\n$scope\n${sha256Hex(canonical.toByteArray())}"
    val key = listOf(date, "hot-fix", "arc1_request")
        .fold("ARC1${HotplugServerState.APP_SECRET}".toByteArray(), ::hmacSha256)
    val expected = hmacSha256(key, stringToSign).joinToString("") { "%02x".format(it) }
    if (fields["Signature"] != expected) return null
    return if (body.isEmpty()) JsonObject(emptyMap()) else ServerJson.parseToJsonElement(body.decodeToString()) as JsonObject
}

private fun JsonObject.text(key: String): String = (this[key] as? JsonPrimitive)?.contentOrNull.orEmpty()

fun Routing.hotplugRoutes(state: HotplugServerState) {
    post("/api/v1/client/check-update") {
        val body = call.arc1SignedBody()
            ?: return@post call.fail(401, "invalid ARC1 signature", HttpStatusCode.Unauthorized)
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
        val body = call.arc1SignedBody()
            ?: return@post call.fail(401, "invalid ARC1 signature", HttpStatusCode.Unauthorized)
        if (body.text("taskId").isEmpty()) return@post call.fail(400, "taskId is required")
        state.reports += body
        call.ok(buildJsonObject { put("accepted", true) })
    }

    get("/hotplug/packages/{id}") {
        val bytes = state.packages[call.parameters["id"].orEmpty()]
            ?: return@get call.fail(404, "no such package", HttpStatusCode.NotFound)
        call.respondBytes(bytes, ContentType.parse("application/vnd.android.package-archive"))
    }
}
