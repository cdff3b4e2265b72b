/*
 * Stand-in API server (not the project's code): what the video detail / playback area remembers —
 * exchange tokens, danmaku, comments, reviews, likes and diagnostic reports — and the generated
 * media (real H.264 + AAC segments, see StandInMedia).
 */
package com.yy.myuko.stub.server

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

class PlaybackState(private val catalog: Catalog) {
    /** Added to the clock; tests move time forward with it (e.g. to expire exchange tokens). */
    @Volatile
    var clockOffsetMs: Long = 0L

    fun now(): Long = System.currentTimeMillis() + clockOffsetMs

    private val seq = AtomicLong(1000)

    fun nextId(prefix: String): String = prefix + seq.incrementAndGet()

    /** Users whose account has VIP: VIP-only qualities are unlocked for them. */
    val vipUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // ---- catalogue extras (stubs/server/catalog.json: players[].playMode, videos[].adRequired, videos[].vipOnly) ----

    private fun videoJson(videoId: String): JsonObject? =
        (catalog.json["videos"] as? JsonArray)?.map { it as JsonObject }
            ?.firstOrNull { (it["id"] as? JsonPrimitive)?.contentOrNull == videoId }

    /** v1 (direct HLS), v2 (server playlist), lua (client script) or inject (client inject). */
    fun playMode(videoId: String, code: String): String =
        ((videoJson(videoId)?.get("players") as? JsonArray)?.map { it as JsonObject }
            ?.firstOrNull { (it["playerCode"] as? JsonPrimitive)?.contentOrNull == code }
            ?.get("playMode") as? JsonPrimitive)?.contentOrNull ?: "v1"

    /** Whether playback needs a pre-roll ad (exchange answers 4031 without a pre-roll signature). */
    fun adRequired(videoId: String): Boolean =
        (videoJson(videoId)?.get("adRequired") as? JsonPrimitive)?.booleanOrNull == true

    /** Length of every episode's generated media, in seconds. */
    fun durationSeconds(videoId: String): Int =
        (videoJson(videoId)?.get("durationSeconds") as? JsonPrimitive)?.intOrNull ?: DEFAULT_DURATION_SECONDS

    /**
     * The qualities of a video; on VIP videos the top one is VIP-only, and on members-only videos
     * (catalogue `vipOnly`) every one is.
     */
    fun qualities(video: CatalogVideo): List<Pair<String, Boolean>> =
        QUALITIES.mapIndexed { index, code -> code to ((index == 0 && video.vipLevel > 0) || vipOnly(video.id)) }

    /** Whether only members may play the video at all (catalogue `videos[].vipOnly`). */
    fun vipOnly(videoId: String): Boolean =
        (videoJson(videoId)?.get("vipOnly") as? JsonPrimitive)?.booleanOrNull == true

    // ---- exchange tokens ----

    class ExchangeSession(
        val token: String,
        val videoId: String,
        val code: String,
        val episodeNum: Int,
        val expiresAt: Long,
    )

    private val exchangeSessions = ConcurrentHashMap<String, ExchangeSession>()

    /** Every exchange request as received: (token, caps sent), for tests of the retry rules. */
    val exchangeRequests: MutableList<Pair<String, List<String>?>> = CopyOnWriteArrayList()

    fun issueExchange(videoId: String, code: String, episodeNum: Int): ExchangeSession =
        ExchangeSession("ex-" + UUID.randomUUID(), videoId, code, episodeNum, now() + EXCHANGE_TTL_MS)
            .also { exchangeSessions[it.token] = it }

    fun exchangeSession(token: String): ExchangeSession? = exchangeSessions[token]

    // ---- danmaku ----

    class DanmakuRecord(
        val id: String,
        val content: String,
        val timeMs: Long,
        val color: String,
        val type: Int,
        val authorId: String,
        val authorName: String,
    ) {
        val likedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val reports: MutableList<String> = CopyOnWriteArrayList()
    }

    private val danmaku = ConcurrentHashMap<Triple<String, String, Int>, MutableList<DanmakuRecord>>()

    /** The episode's danmaku, seeded with two every few minutes of the first quarter hour. */
    fun danmakuOf(videoId: String, code: String, episodeNum: Int): MutableList<DanmakuRecord> =
        danmaku.computeIfAbsent(Triple(videoId, code, episodeNum)) {
            CopyOnWriteArrayList(
                (0 until SEEDED_DANMAKU).map { i ->
                    DanmakuRecord(
                        id = nextId("dm"),
                        content = "第${episodeNum}集 弹幕${i + 1}",
                        timeMs = i * SEEDED_DANMAKU_SPACING_MS + 1_000L,
                        color = "#FFFFFF",
                        type = i % 3,
                        authorId = "u-seed-${i % 2}",
                        authorName = "观众${i % 2 + 1}",
                    )
                },
            )
        }

    fun findDanmaku(id: String): DanmakuRecord? = danmaku.values.asSequence().flatten().firstOrNull { it.id == id }

    fun removeDanmaku(id: String): Boolean = danmaku.values.any { list -> list.removeIf { it.id == id } }

    // ---- comments ----

    class CommentRecord(
        val id: String,
        val videoId: String,
        val episodeNum: Int,
        val userId: String,
        val nickname: String,
        val content: String,
        val createdAt: Long,
        val rootId: String,
        val replyToUserNickname: String,
    ) {
        @Volatile var deleted = false
        val likedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val reports: MutableList<String> = CopyOnWriteArrayList()
    }

    val comments: MutableList<CommentRecord> = CopyOnWriteArrayList()

    // ---- reviews ----

    class ReviewRecord(
        val id: String,
        val videoId: String,
        val userId: String,
        val nickname: String,
        @Volatile var star: Int,
        @Volatile var content: String,
        @Volatile var createdAt: Long,
    ) {
        val likedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val reports: MutableList<String> = CopyOnWriteArrayList()
    }

    val reviews: MutableList<ReviewRecord> = CopyOnWriteArrayList()

    // ---- likes ----

    /** (target type, target id) → users who like it. */
    val likes = ConcurrentHashMap<Pair<Int, String>, MutableSet<String>>()

    fun likersOf(targetType: Int, targetId: String): MutableSet<String> =
        likes.computeIfAbsent(targetType to targetId) { ConcurrentHashMap.newKeySet() }

    /** (videoId, episodeNum) → users who like the episode. */
    val episodeLikes = ConcurrentHashMap<Pair<String, Int>, MutableSet<String>>()

    /** Paths of the media and upstream-page requests served, in order. */
    val mediaRequests: MutableList<String> = CopyOnWriteArrayList()

    // ---- diagnostics ----

    /** Diagnostic reports as received, with their X-Session-Id header. */
    val diagnosticReports: MutableList<Pair<String?, JsonObject>> = CopyOnWriteArrayList()

    companion object {
        val QUALITIES = listOf("1080P", "720P", "480P")
        const val EXCHANGE_TTL_MS = 10 * 60 * 1000L
        const val DEFAULT_DURATION_SECONDS = 20
        const val SEEDED_DANMAKU = 6
        const val SEEDED_DANMAKU_SPACING_MS = 150_000L

        /** Length of one HLS segment of the episodes' media. */
        const val SEGMENT_SECONDS = StandInMedia.CLIP_SECONDS
    }
}
