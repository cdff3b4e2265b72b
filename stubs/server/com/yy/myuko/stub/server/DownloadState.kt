/*
 * Stand-in API server (not the project's code): what the download area remembers — each user's
 * daily quota, batch orders and their download credentials, the media grants behind download URLs,
 * and the old app's video ids the server can map.
 */
package com.yy.myuko.stub.server

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred

class DownloadState {
    /** Free downloads a day for a user without an unlimited plan. */
    @Volatile
    var dailyLimit: Int = 10

    /** Users whose plan downloads without limit. */
    val unlimitedUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** User → downloads used today. */
    val usedToday = ConcurrentHashMap<String, AtomicInteger>()

    /** Seconds a credential (and its media URL) stays valid. */
    @Volatile
    var credentialTtlSeconds: Long = 600

    /** Segments of each HLS stream (2 s each) and bytes in each segment. */
    @Volatile
    var segmentCount: Int = 3
    val segmentBytes: Int get() = StandInMedia.clip.size

    /** Videos whose downloads are served as one file instead of HLS. */
    val directVideos: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Videos whose HLS segments are AES-128 encrypted (key without explicit IV). */
    val encryptedVideos: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Old app video id → today's id, for `video-id-mapping`. */
    val legacyIds = ConcurrentHashMap<String, String>()

    class Order(
        val batchId: String,
        val userId: String,
        val requestId: String,
        val videoId: Long,
        val playerCode: String,
        val quality: String,
        /** Episode → reason (`ok` means eligible). */
        val episodes: Map<Int, String>,
        val expireAtSeconds: Long,
        val concurrencyLimit: Int,
    )

    val orders = ConcurrentHashMap<String, Order>()

    /** (user, request id) → batch id, so a repeated submission gets the same order. */
    val ordersByRequest = ConcurrentHashMap<Pair<String, String>, String>()

    /** (batch, episode) of each credential claimed and not released. */
    val activeCredentials: MutableSet<Pair<String, Int>> = ConcurrentHashMap.newKeySet()

    /** User → (video, episode) delivered through a released credential or a resolve. */
    val delivered = ConcurrentHashMap<String, MutableSet<Pair<Long, Int>>>()

    class MediaGrant(
        val userId: String,
        val videoId: Long,
        val playerCode: String,
        val episodeNum: Int,
        val quality: String,
        val expiresAtMillis: Long,
    )

    /** Token of a download URL → what it may fetch until when. */
    val grants = ConcurrentHashMap<String, MediaGrant>()

    /** Media requests answered, by path (segments and playlists), for tests of resuming. */
    val mediaRequests = ConcurrentHashMap<String, AtomicInteger>()

    /** Path → times it still fails with 500 before it is served. */
    val failuresToServe = ConcurrentHashMap<String, AtomicInteger>()

    /** Path → gate its requests wait at until it is completed, to find a download mid-way. */
    val heldUntil = ConcurrentHashMap<String, CompletableDeferred<Unit>>()

    fun remaining(userId: String): Int =
        (dailyLimit - (usedToday[userId]?.get() ?: 0)).coerceAtLeast(0)

    fun consume(userId: String, count: Int) {
        usedToday.getOrPut(userId) { AtomicInteger() }.addAndGet(count)
    }

    fun grant(userId: String, videoId: Long, playerCode: String, episodeNum: Int, quality: String): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        grants[token] = MediaGrant(
            userId, videoId, playerCode, episodeNum, quality,
            System.currentTimeMillis() + credentialTtlSeconds * 1000,
        )
        return token
    }
}
