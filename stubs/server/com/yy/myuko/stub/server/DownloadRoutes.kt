/*
 * Stand-in API server (not the project's code): the download area's endpoints — quota, cache list,
 * downloadable episodes, resolve, batch orders with their credentials, old id mapping — under the
 * paths the app's DownloadApi writes (relative `download/...`, so both `/download/...` and
 * `/api/v1/download/...` are answered), and the media behind download URLs: a short HLS stream
 * (playlist plus real segments, see StandInMedia) or the episode as one MP4 file with byte ranges.
 */
package com.yy.myuko.stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.header
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

// Business codes the app's DownloadError maps.
private const val CODE_CREDENTIAL_INVALID = 4033
private const val CODE_BATCH_NOT_FOUND = 4040
private const val CODE_SOURCE_UNAVAILABLE = 4041
private const val CODE_BATCH_EXPIRED = 4100
private const val CODE_QUOTA_EXHAUSTED = 4290
private const val CODE_CONCURRENCY_EXCEEDED = 4291

fun Routing.downloadRoutes(state: ServerState) {
    route("/download") { downloadApi(state) }
    route("/api/v1/download") { downloadApi(state) }
    get("/download/media/{videoId}/{code}/{ep}/{quality}/{file}") { call.serveMedia(state.download) }
}

private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun Route.downloadApi(state: ServerState) {
    val download = state.download

    get("/quota") {
        val userId = call.requireUser(state) ?: return@get
        val unlimited = userId in download.unlimitedUsers
        call.ok(buildJsonObject {
            put("dailyLimit", download.dailyLimit)
            put("usedToday", download.usedToday[userId]?.get() ?: 0)
            put("remainToday", download.remaining(userId))
            put("isVip", unlimited)
            put("vipUnlimited", unlimited)
        })
    }

    get("/cache-list") {
        val userId = call.requireUser(state) ?: return@get
        val active = download.activeCredentials.filter { download.orders[it.first]?.userId == userId }
        val waiting = download.orders.values
            .filter { it.userId == userId && it.expireAtSeconds * 1000 > System.currentTimeMillis() }
            .sumOf { order -> order.episodes.count { (ep, reason) -> reason == "ok" && (order.batchId to ep) !in download.activeCredentials } }
        val shows = download.delivered[userId].orEmpty().groupBy({ it.first }, { it.second })
        call.ok(buildJsonObject {
            putJsonObject("cachingSummary") {
                put("activeCount", active.size)
                put("waitingCount", waiting)
                put("totalProgress", 0f)
            }
            putJsonArray("downloadedShows") {
                shows.forEach { (videoId, episodes) ->
                    val video = state.catalog.video(videoId.toString())
                    addJsonObject {
                        put("videoId", videoId)
                        put("videoTitle", video?.title.orEmpty())
                        put("coverUrl", call.absoluteUrl(video?.coverUrl.orEmpty()))
                        put("episodeCount", episodes.distinct().size)
                        put("totalSize", episodes.distinct().size.toLong() * download.segmentCount * download.segmentBytes)
                    }
                }
            }
        })
    }

    get("/episodes") {
        call.requireUser(state) ?: return@get
        val videoId = call.request.queryParameters["videoId"]
        val video = videoId?.let { state.catalog.video(it) }
            ?: return@get call.fail(CODE_SOURCE_UNAVAILABLE, "视频不存在")
        val player = video.players.firstOrNull { it.playerCode == call.request.queryParameters["episodeKey"] }
            ?: video.players.firstOrNull()
            ?: return@get call.fail(CODE_SOURCE_UNAVAILABLE, "暂无播放源")
        call.ok(buildJsonObject {
            put("videoTitle", video.title)
            putJsonArray("episodes") {
                player.episodes.forEach { episode ->
                    addJsonObject {
                        put("id", video.id.toLong() * 1000 + episode.episodeNum)
                        put("name", episode.episodeName)
                        put("episodeNumber", episode.episodeNum)
                        put("fileSize", download.segmentCount.toLong() * download.segmentBytes)
                        put("duration", download.segmentCount * 2_000L)
                        put("isVip", video.vipLevel > 0)
                    }
                }
            }
        })
    }

    get("/resolve") {
        val userId = call.requireUser(state) ?: return@get
        val videoId = call.request.queryParameters["videoId"]?.toLongOrNull()
        val (code, ep) = call.request.queryParameters["episodeKey"].orEmpty().split(":").let {
            it.getOrNull(0).orEmpty() to it.getOrNull(1)?.toIntOrNull()
        }
        val quality = call.request.queryParameters["videoQuality"].orEmpty()
        if (videoId == null || ep == null || !state.hasEpisode(videoId, code, ep)) {
            return@get call.fail(CODE_SOURCE_UNAVAILABLE, "该集暂无下载源")
        }
        if (userId !in download.unlimitedUsers && download.remaining(userId) <= 0) {
            return@get call.fail(CODE_QUOTA_EXHAUSTED, "今日下载次数已用完")
        }
        download.consume(userId, 1)
        download.delivered.getOrPut(userId) { ConcurrentHashMap.newKeySet() }.add(videoId to ep)
        val token = download.grant(userId, videoId, code, ep, quality)
        call.ok(buildJsonObject {
            put("downloadUrl", call.mediaUrl(download, videoId, code, ep, quality, token))
            put("estimatedSize", download.segmentCount.toLong() * download.segmentBytes)
            putJsonObject("headers") {}
        })
    }

    post("/batch-order") {
        val userId = call.requireUser(state) ?: return@post
        val body = call.jsonBody()
        val requestId = body.string("requestId").orEmpty()
        download.ordersByRequest[userId to requestId]?.let { existing ->
            return@post call.ok(download.orders.getValue(existing).toJson(download, userId))
        }
        val videoId = body.string("videoId")?.toLongOrNull()
            ?: return@post call.fail(CODE_SOURCE_UNAVAILABLE, "视频不存在")
        val playerCode = body.string("playerCode").orEmpty()
        val quality = body.string("quality").orEmpty()
        val requested = (body["episodes"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.intOrNull }
        val cached = (body["cachedEpisodes"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.intOrNull }.toSet()
        val now = System.currentTimeMillis() / 1000
        val inOtherOrders = download.orders.values
            .filter { it.userId == userId && it.videoId == videoId && it.playerCode == playerCode && it.expireAtSeconds > now }
            .flatMap { order -> order.episodes.filterValues { it == "ok" }.keys }
            .toSet()
        val reasons = requested.distinct().associateWith { ep ->
            when {
                ep in cached -> "cached"
                !state.hasEpisode(videoId, playerCode, ep) -> "no_source"
                ep in inOtherOrders -> "duplicate"
                else -> "ok"
            }
        }
        val eligible = reasons.count { it.value == "ok" }
        val unlimited = userId in download.unlimitedUsers
        if (!unlimited && eligible > download.remaining(userId)) {
            return@post call.fail(CODE_QUOTA_EXHAUSTED, "今日下载次数已用完")
        }
        if (!unlimited) download.consume(userId, eligible)
        val order = DownloadState.Order(
            batchId = "b" + UUID.randomUUID().toString().take(8),
            userId = userId,
            requestId = requestId,
            videoId = videoId,
            playerCode = playerCode,
            quality = quality,
            episodes = reasons,
            expireAtSeconds = now + 24 * 3600,
            concurrencyLimit = 2,
        )
        download.orders[order.batchId] = order
        download.ordersByRequest[userId to requestId] = order.batchId
        call.ok(order.toJson(download, userId))
    }

    post("/credential/claim") { call.credential(state, renew = false) }
    post("/credential/renew") { call.credential(state, renew = true) }

    post("/credential/release") {
        val userId = call.requireUser(state) ?: return@post
        val order = call.orderOf(state, userId) ?: return@post
        val ep = call.episodeNum ?: return@post
        val released = download.activeCredentials.remove(order.batchId to ep)
        if (released) {
            download.delivered.getOrPut(userId) { ConcurrentHashMap.newKeySet() }.add(order.videoId to ep)
        }
        call.ok(buildJsonObject {
            put("released", released)
            putJsonObject("concurrency") {
                put("limit", order.concurrencyLimit)
                put("active", download.activeCredentials.count { it.first == order.batchId })
            }
        })
    }

    post("/video-id-mapping") {
        val body = call.jsonBody()
        val oldIds = (body["oldIds"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
        call.ok(buildJsonObject {
            putJsonArray("items") {
                oldIds.forEach { oldId ->
                    val newId = download.legacyIds[oldId]
                    addJsonObject {
                        put("oldId", oldId)
                        put("status", if (newId != null) "mapped" else "notFound")
                        newId?.let { put("newId", it) }
                    }
                }
            }
        })
    }
}

private fun ServerState.hasEpisode(videoId: Long, playerCode: String, episodeNum: Int): Boolean =
    catalog.video(videoId.toString())?.players
        ?.firstOrNull { it.playerCode == playerCode }
        ?.episodes?.any { it.episodeNum == episodeNum } == true

private fun DownloadState.Order.toJson(download: DownloadState, userId: String): JsonObject = buildJsonObject {
    put("batchId", batchId)
    put("expireAt", expireAtSeconds)
    put("concurrencyLimit", concurrencyLimit)
    val unlimited = userId in download.unlimitedUsers
    putJsonObject("quotaRemain") {
        put("daily", download.remaining(userId))
        put("permanent", 0)
        put("total", download.remaining(userId))
        put("unlimited", unlimited)
    }
    putJsonArray("episodes") {
        episodes.forEach { (ep, reason) ->
            addJsonObject {
                put("episodeNum", ep)
                put("eligible", reason == "ok")
                put("reason", reason)
                put("quality", if (reason == "ok") quality else "")
            }
        }
    }
}

/** The signed-in user, or the account routes' reply and null. */
private suspend fun ApplicationCall.requireUser(state: ServerState): String? = state.account.requireSession(this)?.userId

private val ApplicationCall.episodeNum: Int? get() = attributes.getOrNull(EpisodeNumKey)

private val EpisodeNumKey = io.ktor.util.AttributeKey<Int>("downloadEpisodeNum")

/** The caller's order named by the body's batchId (the body's episodeNum is kept for [episodeNum]). */
private suspend fun ApplicationCall.orderOf(state: ServerState, userId: String): DownloadState.Order? {
    val body = jsonBody()
    val order = body.string("batchId")?.let { state.download.orders[it] }?.takeIf { it.userId == userId }
    if (order == null) {
        fail(CODE_BATCH_NOT_FOUND, "下载批次不存在")
        return null
    }
    val ep = (body["episodeNum"] as? JsonPrimitive)?.intOrNull
    if (ep == null || order.episodes[ep] != "ok") {
        fail(CODE_BATCH_NOT_FOUND, "该集不在下载批次中")
        return null
    }
    attributes.put(EpisodeNumKey, ep)
    return order
}

private suspend fun ApplicationCall.credential(state: ServerState, renew: Boolean) {
    val download = state.download
    val userId = requireUser(state) ?: return
    val order = orderOf(state, userId) ?: return
    val ep = episodeNum ?: return
    if (order.expireAtSeconds * 1000 <= System.currentTimeMillis()) return fail(CODE_BATCH_EXPIRED, "下载批次已过期")
    val key = order.batchId to ep
    if (renew) {
        if (key !in download.activeCredentials) return fail(CODE_CREDENTIAL_INVALID, "下载凭证已失效")
    } else if (key !in download.activeCredentials) {
        if (download.activeCredentials.count { it.first == order.batchId } >= order.concurrencyLimit) {
            return fail(CODE_CONCURRENCY_EXCEEDED, "同时下载的剧集过多")
        }
        download.activeCredentials += key
    }
    val token = download.grant(userId, order.videoId, order.playerCode, ep, order.quality)
    val grant = download.grants.getValue(token)
    ok(buildJsonObject {
        put("credentialExpireAt", grant.expiresAtMillis / 1000)
        put("downloadUrl", mediaUrl(download, order.videoId, order.playerCode, ep, order.quality, token))
        put("expiresIn", download.credentialTtlSeconds.toInt())
        putJsonObject("concurrency") {
            put("limit", order.concurrencyLimit)
            put("active", download.activeCredentials.count { it.first == order.batchId })
        }
    })
}

private fun ApplicationCall.mediaUrl(
    download: DownloadState,
    videoId: Long,
    playerCode: String,
    episodeNum: Int,
    quality: String,
    token: String,
): String {
    val file = if (videoId in download.directVideos) "video.mp4" else "index.m3u8"
    return absoluteUrl("/download/media/$videoId/$playerCode/$episodeNum/${quality.ifBlank { "auto" }}/$file?token=$token")
}

private suspend fun ApplicationCall.serveMedia(download: DownloadState) {
    val grant = request.queryParameters["token"]?.let { download.grants[it] }
    val videoId = parameters["videoId"]?.toLongOrNull()
    val episodeNum = parameters["ep"]?.toIntOrNull()
    if (grant == null || grant.videoId != videoId || grant.episodeNum != episodeNum ||
        grant.playerCode != parameters["code"]
    ) {
        return respondText("token invalid", status = HttpStatusCode.Forbidden)
    }
    if (grant.expiresAtMillis <= System.currentTimeMillis()) {
        return respondText("token expired", status = HttpStatusCode.Forbidden)
    }
    val file = parameters["file"].orEmpty()
    // Counted and failed by the path without the token, which changes with every credential.
    val path = request.local.uri.substringBefore('?')
    download.mediaRequests.getOrPut(path) { AtomicInteger() }.incrementAndGet()
    if ((download.failuresToServe[path]?.getAndDecrement() ?: 0) > 0) {
        return respondText("unavailable", status = HttpStatusCode.InternalServerError)
    }
    download.heldUntil[path]?.await()
    val mediaPath = path.substringBeforeLast('/')
    val encrypted = grant.videoId in download.encryptedVideos
    when {
        file == "index.m3u8" -> respondText(
            buildString {
                val token = request.queryParameters["token"]
                append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n")
                if (encrypted) append("#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin?token=$token\"\n")
                repeat(download.segmentCount) { i -> append("#EXTINF:2.0,\nseg$i.ts?token=$token\n") }
                append("#EXT-X-ENDLIST\n")
            },
            ContentType.parse("application/vnd.apple.mpegurl"),
        )
        file == "key.bin" && encrypted -> respondBytes(segmentKey(mediaPath), ContentType.Application.OctetStream)
        file.startsWith("seg") && file.endsWith(".ts") -> {
            val index = file.removePrefix("seg").removeSuffix(".ts").toIntOrNull()
            if (index == null || index !in 0 until download.segmentCount) {
                return respondText("not found", status = HttpStatusCode.NotFound)
            }
            val plain = StandInMedia.segment(index)
            respondBytes(if (encrypted) encryptSegment(plain, segmentKey(mediaPath), index) else plain, ContentType.parse("video/mp2t"))
        }
        file == "video.mp4" -> serveRanged(StandInMedia.episode)
        else -> respondText("not found", status = HttpStatusCode.NotFound)
    }
}

/** The AES-128 key of one stream. */
private fun segmentKey(mediaPath: String): ByteArray =
    MessageDigest.getInstance("SHA-256").digest("key:$mediaPath".toByteArray()).copyOf(16)

/** AES-128-CBC with the segment's media sequence number as IV, as HLS does when the key has no IV. */
private fun encryptSegment(plain: ByteArray, key: ByteArray, sequence: Int): ByteArray {
    val iv = ByteArray(16).also { java.nio.ByteBuffer.wrap(it, 12, 4).putInt(sequence) }
    val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"), javax.crypto.spec.IvParameterSpec(iv))
    return cipher.doFinal(plain)
}

/** The file, or the part a `Range: bytes=a-` / `bytes=a-b` asks for. */
private suspend fun ApplicationCall.serveRanged(bytes: ByteArray) {
    val etag = "\"" + MessageDigest.getInstance("SHA-256").digest(bytes).take(8).joinToString("") { "%02x".format(it) } + "\""
    response.header(HttpHeaders.ETag, etag)
    response.header(HttpHeaders.LastModified, "Mon, 01 Jan 2024 00:00:00 GMT")
    response.header(HttpHeaders.AcceptRanges, "bytes")
    val range = request.headers[HttpHeaders.Range]?.removePrefix("bytes=")
    if (range == null) return respondBytes(bytes, ContentType.Video.MP4)
    val start = range.substringBefore('-').toLongOrNull() ?: 0L
    val end = range.substringAfter('-').toLongOrNull()?.coerceAtMost(bytes.size - 1L) ?: (bytes.size - 1L)
    if (start >= bytes.size) {
        response.header(HttpHeaders.ContentRange, "bytes */${bytes.size}")
        return respondText("", status = HttpStatusCode.RequestedRangeNotSatisfiable)
    }
    response.header(HttpHeaders.ContentRange, "bytes $start-$end/${bytes.size}")
    respondBytes(bytes.copyOfRange(start.toInt(), end.toInt() + 1), ContentType.Video.MP4, HttpStatusCode.PartialContent)
}
