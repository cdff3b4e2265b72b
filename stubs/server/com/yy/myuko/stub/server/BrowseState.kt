/*
 * Stand-in API server (not the project's code): the browse area's state. How often each video was
 * found by a search (it feeds the hot-search heat) and the hot ranks last handed out (they give the
 * trend), each signed-in user's favourites, and each user's cloud play history, one record per
 * video and episode.
 */
package com.yy.myuko.stub.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class BrowseState {
    /** Video id → times a search result page or a suggestion list contained it. */
    val searchHits = ConcurrentHashMap<String, Int>()

    /** Video id → its rank in the hot list the last search config carried. */
    val lastHotRanks = ConcurrentHashMap<String, Int>()

    fun countHits(videoIds: List<String>) = videoIds.forEach { id -> searchHits.merge(id, 1, Int::plus) }

    class Favorite(val id: String, val targetId: String, val targetType: Int, val createdAt: Long)

    /** User id → favourites, newest last. */
    val favorites = ConcurrentHashMap<String, MutableList<Favorite>>()

    private val favoriteSeq = AtomicLong(5000)

    fun favoritesOf(userId: String): MutableList<Favorite> = favorites.getOrPut(userId) { mutableListOf() }

    /** Adds [targetId] once: a second request for the same target returns the first record. */
    fun addFavorite(userId: String, targetId: String, targetType: Int, now: Long): Favorite = synchronized(this) {
        val list = favoritesOf(userId)
        list.firstOrNull { it.targetId == targetId && it.targetType == targetType }
            ?: Favorite("f" + favoriteSeq.incrementAndGet(), targetId, targetType, now).also { list += it }
    }

    /** Removes the records with these ids; the number removed. */
    fun removeFavorites(userId: String, ids: Collection<String>): Int = synchronized(this) {
        val list = favoritesOf(userId)
        val before = list.size
        list.removeAll { it.id in ids }
        before - list.size
    }

    class HistoryRecord(
        val videoId: String,
        val episodeNum: Int,
        var videoSource: String,
        var playProgress: Long,
        var totalDuration: Long,
        var lastPlayTime: Long,
        val createdAt: Long,
        var deviceId: String,
        var platform: String,
        var appVersion: String,
        var finished: Boolean,
    )

    /** User id → (video id, episode) → record. */
    val histories = ConcurrentHashMap<String, MutableMap<Pair<String, Int>, HistoryRecord>>()

    fun historyOf(userId: String): MutableMap<Pair<String, Int>, HistoryRecord> =
        histories.getOrPut(userId) { ConcurrentHashMap() }

    /**
     * The records, newest play first; with [distinctVideo] only the newest record of each video.
     */
    fun historyTimeline(userId: String, distinctVideo: Boolean): List<HistoryRecord> {
        val newestFirst = historyOf(userId).values.sortedByDescending { it.lastPlayTime }
        return if (distinctVideo) newestFirst.distinctBy { it.videoId } else newestFirst
    }

    /** The newest record of [videoId], if the user played it. */
    fun latestPlay(userId: String, videoId: String): HistoryRecord? =
        historyOf(userId).values.filter { it.videoId == videoId }.maxByOrNull { it.lastPlayTime }
}
