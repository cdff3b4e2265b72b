/*
 * Stand-in API server (not the project's code): the video detail and playback area — detail,
 * play catalogue, qualities/exchange/sign with their gates (4020 expired exchange session, 4031
 * pre-roll ad, 4032 VIP quality), the episodes' media (HLS of real H.264 + AAC segments, see StandInMedia, the "upstream"
 * page that client scripts parse), danmaku, comments, reviews, likes and playback diagnostics.
 */
package com.yy.myuko.stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.path
import io.ktor.server.response.header
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.util.Base64
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.ceil
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

private const val CLIENT = "/api/v1/app/client"
private const val MEDIA = "/media"
private const val UPSTREAM = "/upstream"

private const val CAP_SERVER_PLAYLIST = "server_playlist"
private const val CAP_CLIENT_INJECT = "client_inject"

private const val TARGET_VIDEO = 1
private const val TARGET_COMMENT = 2
private const val TARGET_DANMAKU = 3
/** interaction/operate actions. */
const val ACTION_LIKE = 1
const val ACTION_UNLIKE = 2

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

private fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull

private fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull

private fun JsonObject.strings(key: String): List<String>? =
    (this[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }

/** The signed-in user of the call, or null. */
private fun ServerState.userOf(call: ApplicationCall): String? = account.userIdOf(call)

private fun ServerState.nicknameOf(userId: String): String =
    account.users[userId]?.name?.takeIf { it.isNotBlank() } ?: "用户$userId"

/** The signed-in user, or the account routes' reply and null. */
private suspend fun ServerState.requireUser(call: ApplicationCall): String? = account.requireSession(call)?.userId

private fun hmac(key: String, text: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
    return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

/** Base of the episode's generated media. */
private fun ApplicationCall.mediaBase(videoId: String, code: String, episodeNum: Int, quality: String): String =
    absoluteUrl("$MEDIA/$videoId/$code/$episodeNum/$quality")

/** The client-script contract: `resolve(url, quality)` fetches the upstream page and signs the address. */
private val LUA_RESOLVE_SCRIPT = """
    function resolve(url, quality)
      local page = json.decode(http.get(url))
      local signed = sign("play", json.encode({ url = page.url, quality = quality }))
      return { url = page.url .. "?sig=" .. signed.sig, headers = { ["X-Play-Quality"] = quality } }
    end
""".trimIndent()

/** The minimal inject script: the upstream page comes from the recorded responses. */
private val INJECT_RESOLVE_SCRIPT = """
    function resolve(url, quality)
      return json.decode(http.get(url)).url
    end
""".trimIndent()

fun Routing.playbackRoutes(state: ServerState) {
    val playback = state.playback
    val catalog = state.catalog

    // ---------------- detail ----------------

    post("$CLIENT/video/detail") {
        val videoId = call.jsonBody().str("videoId") ?: return@post call.fail(4203, "请求参数有误")
        val video = catalog.video(videoId) ?: return@post call.fail(404, "视频不存在")
        call.ok(buildJsonObject {
            put("success", true)
            put("message", "")
            put("video", JsonObject(call.videoItemJson(video, catalog) + mapOf(
                "alias" to JsonPrimitive(""),
                "keywords" to JsonPrimitive(video.tags),
                "quality" to JsonPrimitive(PlaybackState.QUALITIES.first()),
                "collectCount" to JsonPrimitive(0),
                "scoreCount" to JsonPrimitive(playback.reviews.count { it.videoId == videoId }),
                "autoPlay" to JsonPrimitive(1),
            )))
        })
    }

    // ---------------- resolve ----------------

    post("$CLIENT/resolve/episodes") {
        val body = call.jsonBody()
        val video = body.str("videoId")?.let(catalog::video) ?: return@post call.fail(4201, "资源不存在或已下架")
        val player = video.players.firstOrNull { it.playerCode == body.str("code") }
            ?: return@post call.fail(4201, "资源不存在或已下架")
        call.response.header("X-Trace-Id", playback.nextId("tr"))
        call.ok(buildJsonObject {
            putJsonArray("episodes") {
                player.episodes.forEach { addJsonObject { put("episodeNum", it.episodeNum); put("episodeName", it.episodeName) } }
            }
        })
    }

    post("$CLIENT/resolve/qualities") {
        val body = call.jsonBody()
        val video = body.str("videoId")?.let(catalog::video) ?: return@post call.fail(4201, "资源不存在或已下架")
        val code = body.str("code").orEmpty()
        val episodeNum = body.int("episodeNum") ?: return@post call.fail(4203, "请求参数有误")
        val player = video.players.firstOrNull { it.playerCode == code }
        if (player == null || player.episodes.none { it.episodeNum == episodeNum }) {
            return@post call.fail(4201, "资源不存在或已下架")
        }
        val caps = body.strings("caps").orEmpty()
        val session = playback.issueExchange(video.id, code, episodeNum)
        val vip = state.userOf(call)?.let { it in playback.vipUsers } == true
        val mode = playback.playMode(video.id, code)
        val upstream = call.absoluteUrl("$UPSTREAM/${video.id}/$code/$episodeNum")
        call.response.header("X-Trace-Id", playback.nextId("tr"))
        call.ok(buildJsonObject {
            putJsonArray("qualities") {
                playback.qualities(video).forEach { (quality, vipOnly) ->
                    addJsonObject {
                        put("quality", quality)
                        put("label", quality)
                        // A VIP account gets the VIP-only quality unlocked.
                        put("isVipOnly", vipOnly && !vip)
                        if (vipOnly) put("requiredLevelId", "vip1")
                    }
                }
            }
            put("exchangeToken", session.token)
            put("expiresAt", session.expiresAt)
            put("isClientParse", mode == "lua")
            put("playMode", if (mode == "inject" && CAP_CLIENT_INJECT in caps) "v2_client_inject" else "v1")
            if (mode == "lua") {
                put("luaScript", LUA_RESOLVE_SCRIPT)
                put("originalUrl", "$upstream/${PlaybackState.QUALITIES.first()}")
            }
            if (mode == "inject" && CAP_CLIENT_INJECT in caps) {
                // The page is recorded for the default quality; the script reads it from here.
                val quality = PlaybackState.QUALITIES.first()
                val page = "$upstream/$quality"
                put("clientScript", INJECT_RESOLVE_SCRIPT)
                put("originalUrl", page)
                put("fallbackLuaScript", LUA_RESOLVE_SCRIPT)
                put("injectExpiresIn", (session.expiresAt - playback.now()) / 1000)
                putJsonArray("injectedHttp") {
                    addJsonObject {
                        put("url", page)
                        put("method", "GET")
                        put("seq", 0)
                        put("status", 200)
                        put("bodyEncoding", "base64")
                        val base = call.mediaBase(video.id, code, episodeNum, quality)
                        put("body", Base64.getEncoder().encodeToString(upstreamPage(base).toByteArray()))
                    }
                }
            }
        })
    }

    post("$CLIENT/resolve/exchange") {
        val body = call.jsonBody()
        val token = body.str("exchangeToken").orEmpty()
        val caps = body.strings("caps")
        playback.exchangeRequests += token to caps
        val session = playback.exchangeSession(token) ?: return@post call.fail(4203, "请求参数有误")
        if (session.expiresAt <= playback.now()) return@post call.fail(4020, "播放会话已过期")
        val video = catalog.video(session.videoId) ?: return@post call.fail(4201, "资源不存在或已下架")
        if (playback.adRequired(video.id)) {
            val grant = call.request.headers["X-Ad-Signature"]?.let(state.ads::grant)
            if (grant?.slot != "player.preroll") return@post call.fail(4031, "请先观看广告")
        }
        val quality = body.str("quality")?.takeIf { q -> playback.qualities(video).any { it.first == q } }
            ?: return@post call.fail(4203, "请求参数有误")
        val vipOnly = playback.qualities(video).first { it.first == quality }.second
        if (vipOnly && state.userOf(call)?.let { it in playback.vipUsers } != true) {
            return@post call.fail(4032, "该清晰度为会员专属")
        }
        val base = call.mediaBase(video.id, session.code, session.episodeNum, quality)
        val upstream = call.absoluteUrl("$UPSTREAM/${video.id}/${session.code}/${session.episodeNum}/$quality")
        val expiresIn = (session.expiresAt - playback.now()) / 1000
        val mode = playback.playMode(video.id, session.code)
        call.response.header("X-Trace-Id", playback.nextId("tr"))
        call.ok(buildJsonObject {
            put("quality", quality)
            put("expiresIn", expiresIn)
            put("trial", false)
            when {
                mode == "v2" && caps != null && CAP_SERVER_PLAYLIST in caps -> {
                    put("playMode", "v2")
                    putJsonObject("playlist") {
                        put("targetDuration", PlaybackState.SEGMENT_SECONDS)
                        putJsonArray("segments") {
                            repeat(segmentCount(playback.durationSeconds(video.id))) { index ->
                                addJsonObject {
                                    put("url", "$base/seg$index.ts?exp=${session.expiresAt}")
                                    put("duration", PlaybackState.SEGMENT_SECONDS)
                                }
                            }
                        }
                    }
                }
                mode == "inject" && caps != null && CAP_CLIENT_INJECT in caps -> {
                    put("playMode", "v2_client_inject")
                    put("clientScript", INJECT_RESOLVE_SCRIPT)
                    put("originalUrl", upstream)
                    put("fallbackLuaScript", LUA_RESOLVE_SCRIPT)
                    putJsonArray("injectedHttp") {
                        addJsonObject {
                            put("url", upstream)
                            put("method", "GET")
                            put("seq", 0)
                            put("status", 200)
                            put("bodyEncoding", "base64")
                            put("body", Base64.getEncoder().encodeToString(upstreamPage(base).toByteArray()))
                        }
                    }
                }
                mode == "lua" -> {
                    put("playMode", "v1")
                    put("isClientParse", true)
                    put("luaScript", LUA_RESOLVE_SCRIPT)
                    put("originalUrl", upstream)
                }
                else -> {
                    put("playMode", "v1")
                    put("isClientParse", false)
                    put("playUrl", "$base/index.m3u8")
                }
            }
        })
    }

    post("$CLIENT/resolve/sign") {
        val body = call.jsonBody()
        val params = body["params"] ?: JsonNull
        val action = body.str("action").orEmpty()
        call.ok(buildJsonObject {
            putJsonObject("sign") {
                put("sig", hmac("standin-sign", "$action|${body.str("videoId")}|${body.int("episodeNum")}|$params"))
            }
        })
    }

    // ---------------- media ----------------

    get("$UPSTREAM/{videoId}/{code}/{episodeNum}/{quality}") {
        playback.mediaRequests += call.request.path()
        val p = call.parameters
        val base = call.mediaBase(p["videoId"]!!, p["code"]!!, p["episodeNum"]!!.toInt(), p["quality"]!!)
        call.respondText(upstreamPage(base), ContentType.Application.Json)
    }

    get("$MEDIA/{videoId}/{code}/{episodeNum}/{quality}/index.m3u8") {
        playback.mediaRequests += call.request.path()
        val videoId = call.parameters["videoId"]!!
        val segments = segmentCount(playback.durationSeconds(videoId))
        val playlist = buildString {
            appendLine("#EXTM3U")
            appendLine("#EXT-X-VERSION:3")
            appendLine("#EXT-X-TARGETDURATION:${ceil(PlaybackState.SEGMENT_SECONDS).toInt()}")
            appendLine("#EXT-X-MEDIA-SEQUENCE:0")
            appendLine("#EXT-X-PLAYLIST-TYPE:VOD")
            repeat(segments) {
                appendLine("#EXTINF:${String.format(Locale.US, "%.3f", PlaybackState.SEGMENT_SECONDS)},")
                appendLine("seg$it.ts")
            }
            appendLine("#EXT-X-ENDLIST")
        }
        call.respondText(playlist, ContentType.parse("application/vnd.apple.mpegurl"))
    }

    get("$MEDIA/{videoId}/{code}/{episodeNum}/{quality}/{segment}") {
        playback.mediaRequests += call.request.path()
        val index = call.parameters["segment"]!!.removePrefix("seg").removeSuffix(".ts").toIntOrNull()
        val expiry = call.request.queryParameters["exp"]?.toLongOrNull()
        when {
            index == null || index !in 0 until segmentCount(playback.durationSeconds(call.parameters["videoId"]!!)) ->
                call.respondText("not found", status = HttpStatusCode.NotFound)
            // Segment addresses of a server playlist stop working when its exchange session ends.
            expiry != null && expiry <= playback.now() -> call.respondText("expired", status = HttpStatusCode.Forbidden)
            else -> call.respondBytes(StandInMedia.segment(index), ContentType.parse("video/mp2t"))
        }
    }

    // ---------------- diagnostics ----------------

    post("$CLIENT/diagnostic/play") {
        val body = call.jsonBody()
        if (body.str("eventType").isNullOrBlank()) return@post call.fail(4203, "请求参数有误")
        playback.diagnosticReports += call.request.headers["X-Session-Id"] to body
        call.ok(buildJsonObject {
            put("reportId", playback.nextId("pd"))
            put("accepted", true)
        })
    }

    // ---------------- danmaku ----------------

    post("$CLIENT/comment/danmaku") {
        val body = call.jsonBody()
        val videoId = body.str("videoId") ?: return@post call.fail(4203, "请求参数有误")
        val list = playback.danmakuOf(videoId, body.str("playerCode").orEmpty(), body.int("episodeNum") ?: 0)
        val start = body.long("startMs")
        val end = body.long("endMs")
        val user = state.userOf(call)
        call.ok(buildJsonObject {
            putJsonArray("items") {
                list.filter { (start == null || it.timeMs >= start) && (end == null || it.timeMs <= end) }
                    .sortedBy { it.timeMs }
                    .forEach { add(danmakuJson(it, user)) }
            }
        })
    }

    post("$CLIENT/comment/send") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val content = body.str("content")?.trim().orEmpty()
        if (content.isEmpty() || content.length > 50) return@post call.fail(4203, "弹幕内容不合规")
        val record = PlaybackState.DanmakuRecord(
            id = playback.nextId("dm"),
            content = content,
            timeMs = body.long("timeMs") ?: 0L,
            color = body.str("color") ?: "#FFFFFF",
            type = body.int("type") ?: 0,
            authorId = user,
            authorName = state.nicknameOf(user),
        )
        playback.danmakuOf(body.str("videoId").orEmpty(), body.str("playerCode").orEmpty(), body.int("episodeNum") ?: 0) += record
        call.ok(buildJsonObject {
            put("id", record.id)
            put("poolKey", "${body.str("videoId")}:${body.int("episodeNum")}")
            put("timeOffset", record.timeMs / 1000)
        })
    }

    post("$CLIENT/comment/danmaku/delete") {
        val user = state.requireUser(call) ?: return@post
        val record = call.jsonBody().str("danmakuId")?.let(playback::findDanmaku)
            ?: return@post call.fail(4201, "弹幕不存在")
        if (record.authorId != user) return@post call.fail(403, "只能删除自己的弹幕")
        playback.removeDanmaku(record.id)
        call.ok(buildJsonObject { put("deleted", true) })
    }

    post("$CLIENT/comment/danmaku/report") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val record = body.str("danmakuId")?.let(playback::findDanmaku) ?: return@post call.fail(4201, "弹幕不存在")
        record.reports += user
        call.ok(reportJson("danmaku", record.id, record.authorId, block = body.bool("blockAuthor") == true, self = record.authorId == user))
    }

    // ---------------- comments ----------------

    post("$CLIENT/comment/list") {
        val body = call.jsonBody()
        val videoId = body.str("videoId").orEmpty()
        val episodeNum = body.int("episodeNum") ?: 0
        val page = body.int("page") ?: 1
        val pageSize = body.int("pageSize") ?: 10
        val user = state.userOf(call)
        val roots = playback.comments.filter { it.videoId == videoId && it.episodeNum == episodeNum && it.rootId == "0" && !it.deleted }
            .sortedWith(commentOrder(body.str("sort")))
        call.ok(buildJsonObject {
            put("success", true)
            put("message", "")
            putJsonArray("comments") { roots.page(page, pageSize).forEach { add(commentJson(playback, it, user, withChildren = true)) } }
            put("pageinfo", pageInfoJson(page, pageSize, roots.size))
        })
    }

    post("$CLIENT/comment/replies") {
        val body = call.jsonBody()
        val rootId = body.str("commentId").orEmpty()
        val page = body.int("page") ?: 1
        val pageSize = body.int("pageSize") ?: 20
        val user = state.userOf(call)
        val replies = playback.comments.filter { it.rootId == rootId && !it.deleted }.sortedWith(commentOrder(body.str("sort")))
        call.ok(buildJsonObject {
            putJsonArray("replies") { replies.page(page, pageSize).forEach { add(commentJson(playback, it, user, withChildren = false)) } }
            put("pageinfo", pageInfoJson(page, pageSize, replies.size))
        })
    }

    post("$CLIENT/comment/create") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val content = body.str("content")?.trim().orEmpty()
        if (content.isEmpty()) return@post call.fail(4203, "评论内容不能为空")
        val parentId = body.str("parentId")?.takeIf { it != "0" }
        val root = body.str("rootId")?.takeIf { it != "0" } ?: parentId ?: "0"
        val replyTo = body.str("replyToCommentId")?.takeIf { it != "0" }?.let { id -> playback.comments.firstOrNull { it.id == id } }
        val record = PlaybackState.CommentRecord(
            id = playback.nextId("c"),
            videoId = body.str("videoId").orEmpty(),
            episodeNum = body.int("episodeNum") ?: 0,
            userId = user,
            nickname = state.nicknameOf(user),
            content = content,
            createdAt = playback.now(),
            rootId = root,
            replyToUserNickname = replyTo?.nickname.orEmpty(),
        )
        playback.comments += record
        call.ok(buildJsonObject { put("comment", commentJson(playback, record, user, withChildren = false)) })
    }

    post("$CLIENT/comment/delete") {
        val user = state.requireUser(call) ?: return@post
        val id = call.jsonBody().str("commentId")
        val record = playback.comments.firstOrNull { it.id == id && !it.deleted } ?: return@post call.fail(4201, "评论不存在")
        if (record.userId != user) return@post call.fail(403, "只能删除自己的评论")
        record.deleted = true
        call.ok(buildJsonObject { put("deleted", true) })
    }

    post("$CLIENT/comment/report") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val record = playback.comments.firstOrNull { it.id == body.str("commentId") } ?: return@post call.fail(4201, "评论不存在")
        record.reports += user
        call.ok(reportJson("comment", record.id, record.userId, block = body.bool("blockAuthor") == true, self = record.userId == user))
    }

    post("$CLIENT/comment/my") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val page = body.int("page") ?: 1
        val pageSize = body.int("pageSize") ?: 20
        val mine = playback.comments.filter { it.userId == user && !it.deleted }.sortedByDescending { it.createdAt }
        call.ok(buildJsonObject {
            putJsonArray("comments") { mine.page(page, pageSize).forEach { add(commentJson(playback, it, user, withChildren = false)) } }
            put("pageinfo", pageInfoJson(page, pageSize, mine.size))
        })
    }

    // ---------------- reviews ----------------

    get("$CLIENT/review/summary") {
        val videoId = call.request.queryParameters["videoId"] ?: return@get call.fail(4203, "请求参数有误")
        val user = state.userOf(call)
        call.ok(JsonObject(reviewSummaryJson(playback, videoId) + mapOf(
            "videoId" to JsonPrimitive(videoId),
            "myReview" to (playback.reviews.firstOrNull { it.videoId == videoId && it.userId == user }?.let { reviewJson(it, user) } ?: JsonNull),
        )))
    }

    get("$CLIENT/review/list") {
        val q = call.request.queryParameters
        val videoId = q["videoId"] ?: return@get call.fail(4203, "请求参数有误")
        val page = q["pageIndex"]?.toIntOrNull() ?: 1
        val pageSize = q["pageSize"]?.toIntOrNull() ?: 10
        val user = state.userOf(call)
        val all = playback.reviews.filter { it.videoId == videoId && it.content.isNotBlank() }
            .sortedWith(if (q["sort"] == "new") compareByDescending { it.createdAt } else compareByDescending<PlaybackState.ReviewRecord> { it.likedBy.size }.thenByDescending { it.createdAt })
        call.ok(buildJsonObject {
            putJsonObject("pageInfo") {
                put("pageIndex", page)
                put("pageSize", pageSize)
                put("total", all.size)
                put("totalUnavailable", false)
            }
            put("myReview", playback.reviews.firstOrNull { it.videoId == videoId && it.userId == user }?.let { reviewJson(it, user) } ?: JsonNull)
            putJsonArray("items") { all.page(page, pageSize).forEach { add(reviewJson(it, user)) } }
        })
    }

    post("$CLIENT/review/submit") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val videoId = body.str("videoId")?.takeIf { catalog.video(it) != null } ?: return@post call.fail(4201, "视频不存在")
        val score = body.int("score") ?: return@post call.fail(4203, "请选择星级")
        val star = (score + 1) / 2
        if (star !in 1..5) return@post call.fail(4203, "请选择星级")
        val content = body.str("content").orEmpty().trim()
        if (content.length > 500) return@post call.fail(4203, "短评过长")
        val existing = playback.reviews.firstOrNull { it.videoId == videoId && it.userId == user }
        val record = existing?.apply {
            this.star = star
            this.content = content
            this.createdAt = playback.now() / 1000
        } ?: PlaybackState.ReviewRecord(playback.nextId("r"), videoId, user, state.nicknameOf(user), star, content, playback.now() / 1000)
            .also { playback.reviews += it }
        call.ok(buildJsonObject {
            put("review", reviewJson(record, user))
            put("summary", reviewSummaryJson(playback, videoId))
        })
    }

    post("$CLIENT/review/like") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val record = playback.reviews.firstOrNull { it.id == body.str("reviewId") } ?: return@post call.fail(4201, "短评不存在")
        if (body.str("action") == "unlike") record.likedBy -= user else record.likedBy += user
        call.ok(buildJsonObject {
            put("reviewId", record.id)
            put("likeCount", record.likedBy.size)
            put("liked", user in record.likedBy)
        })
    }

    post("$CLIENT/review/delete") {
        val user = state.requireUser(call) ?: return@post
        val id = call.jsonBody().str("reviewId")
        val record = playback.reviews.firstOrNull { it.id == id } ?: return@post call.fail(4201, "短评不存在")
        if (record.userId != user) return@post call.fail(403, "只能删除自己的短评")
        playback.reviews -= record
        call.ok(buildJsonObject { put("summary", reviewSummaryJson(playback, record.videoId)) })
    }

    post("$CLIENT/review/report") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val record = playback.reviews.firstOrNull { it.id == body.str("reviewId") } ?: return@post call.fail(4201, "短评不存在")
        record.reports += user
        val report = reportJson("review", record.id, record.userId, block = body.bool("blockAuthor") == true, self = record.userId == user)
        call.ok(JsonObject(report + ("ok" to JsonPrimitive(report["success"] == JsonPrimitive(true)))))
    }

    // ---------------- likes and counts ----------------

    post("$CLIENT/interaction/liked-status") {
        val body = call.jsonBody()
        val user = state.userOf(call)
        val type = body.int("targetType") ?: TARGET_VIDEO
        call.ok(buildJsonObject {
            putJsonObject("statusMap") {
                body.strings("targetIds").orEmpty().forEach { id -> put(id, user != null && user in playback.likersOf(type, id)) }
            }
        })
    }

    post("$CLIENT/interaction/operate") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val id = body.str("targetId") ?: return@post call.fail(4203, "请求参数有误")
        val type = body.int("targetType") ?: TARGET_VIDEO
        val likers = playback.likersOf(type, id)
        when (body.int("actionType")) {
            ACTION_LIKE -> likers += user
            ACTION_UNLIKE -> likers -= user
            else -> return@post call.fail(400, "不支持的操作")
        }
        if (type == TARGET_DANMAKU) playback.findDanmaku(id)?.let { if (user in likers) it.likedBy += user else it.likedBy -= user }
        if (type == TARGET_COMMENT) playback.comments.firstOrNull { it.id == id }?.let { if (user in likers) it.likedBy += user else it.likedBy -= user }
        call.ok(buildJsonObject {
            put("voteStatus", if (user in likers) 1 else 0)
            put("likeCount", likers.size)
        })
    }

    post("$CLIENT/video/engagement-counts") {
        val ids = call.jsonBody().strings("videoIds").orEmpty()
        call.ok(buildJsonObject {
            putJsonArray("items") {
                ids.filter { catalog.video(it) != null }.forEach { id ->
                    addJsonObject {
                        put("videoId", id)
                        put("likeCount", playback.likersOf(TARGET_VIDEO, id).size)
                        put("favoriteCount", 0)
                    }
                }
            }
        })
    }

    post("$CLIENT/episode/like-count") {
        val body = call.jsonBody()
        val likers = playback.episodeLikes[body.str("videoId").orEmpty() to (body.int("episodeNum") ?: 0)].orEmpty()
        call.ok(buildJsonObject { put("likeCount", likers.size) })
    }

    post("$CLIENT/episode/liked-status") {
        val body = call.jsonBody()
        val user = state.userOf(call)
        val likers = playback.episodeLikes[body.str("videoId").orEmpty() to (body.int("episodeNum") ?: 0)].orEmpty()
        call.ok(buildJsonObject { put("isLiked", user != null && user in likers) })
    }

    post("$CLIENT/episode/like") {
        val user = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val episodeNum = body.int("episodeNum") ?: return@post call.fail(4203, "请求参数有误")
        val likers = playback.episodeLikes.computeIfAbsent(body.str("videoId").orEmpty() to episodeNum) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
        if (!likers.add(user)) likers -= user
        call.ok(buildJsonObject {
            put("episodeNum", episodeNum)
            put("isLiked", user in likers)
            put("likeCount", likers.size)
        })
    }
}

private fun segmentCount(durationSeconds: Int): Int =
    ceil(durationSeconds / PlaybackState.SEGMENT_SECONDS).toInt().coerceAtLeast(1)

/** The upstream "page" a client script reads: the episode's HLS address. */
private fun upstreamPage(base: String): String = buildJsonObject { put("url", "$base/index.m3u8") }.toString()

private fun danmakuJson(record: PlaybackState.DanmakuRecord, user: String?): JsonObject = buildJsonObject {
    put("id", record.id)
    put("content", record.content)
    put("timeMs", record.timeMs)
    put("color", record.color)
    put("fontSize", 24)
    put("type", record.type)
    put("author", record.authorName)
    put("authorId", record.authorId)
    put("likes", record.likedBy.size)
    put("isSelf", user != null && record.authorId == user)
    put("authorType", "user")
    put("canReport", user != null && record.authorId != user)
    put("canBlock", user != null && record.authorId != user)
}

private fun commentOrder(sort: String?): Comparator<PlaybackState.CommentRecord> =
    if (sort == "new") compareByDescending { it.createdAt }
    else compareByDescending<PlaybackState.CommentRecord> { it.likedBy.size }.thenByDescending { it.createdAt }

private fun commentJson(
    playback: PlaybackState,
    record: PlaybackState.CommentRecord,
    user: String?,
    withChildren: Boolean,
): JsonObject = buildJsonObject {
    val replies = playback.comments.filter { it.rootId == record.id && !it.deleted }
    put("id", record.id)
    put("userId", record.userId)
    put("userNickname", record.nickname)
    put("content", record.content)
    put("createdAt", record.createdAt)
    put("likeCount", record.likedBy.size)
    put("replyCount", replies.size)
    putJsonArray("children") {
        if (withChildren) replies.sortedBy { it.createdAt }.take(3).forEach { add(commentJson(playback, it, user, withChildren = false)) }
    }
    put("isTop", 0)
    put("isDeleted", record.deleted)
    put("voteStatus", if (user != null && user in record.likedBy) 1 else 0)
    put("replyToUserNickname", record.replyToUserNickname)
    put("status", 1)
    put("isSelf", user != null && record.userId == user)
    put("canReport", user != null && record.userId != user)
    put("canBlock", user != null && record.userId != user)
}

private fun reportJson(type: String, targetId: String, authorId: String, block: Boolean, self: Boolean): JsonObject = buildJsonObject {
    put("success", true)
    put("reportStatus", "success")
    put("blockStatus", if (!block) "none" else if (self) "failed" else "success")
    put("blockFailReason", if (block && self) "不能屏蔽自己" else "")
    put("blockedUserId", if (block && !self) authorId else "")
    put("targetType", type)
    put("targetId", targetId)
    put("targetAuthorId", authorId)
}

private fun reviewJson(record: PlaybackState.ReviewRecord, user: String?): JsonObject = buildJsonObject {
    put("reviewId", record.id)
    put("userId", record.userId)
    put("nickname", record.nickname)
    put("star", record.star)
    put("score", record.star * 2.0)
    put("content", record.content)
    put("createUnix", record.createdAt)
    put("likeCount", record.likedBy.size)
    put("liked", user != null && user in record.likedBy)
    put("mine", user != null && record.userId == user)
}

/** Score summary of a video's ratings: mean on the 10-point scale and the share of each star. */
private fun reviewSummaryJson(playback: PlaybackState, videoId: String): JsonObject = buildJsonObject {
    val ratings = playback.reviews.filter { it.videoId == videoId }
    put("hasRating", ratings.isNotEmpty())
    put("combinedScore", if (ratings.isEmpty()) 0.0 else ratings.map { it.star * 2.0 }.average())
    put("ratingCount", ratings.size)
    put("reviewCount", ratings.count { it.content.isNotBlank() })
    putJsonArray("distribution") {
        (5 downTo 1).forEach { star ->
            addJsonObject {
                val count = ratings.count { it.star == star }
                put("star", star)
                put("count", count)
                put("ratio", if (ratings.isEmpty()) 0.0 else count.toDouble() / ratings.size)
            }
        }
    }
}
