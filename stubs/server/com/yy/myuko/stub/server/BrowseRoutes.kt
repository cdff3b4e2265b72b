/*
 * Stand-in API server (not the project's code): the browse area's endpoints, computed from the
 * catalogue and [BrowseState]: search config (hot list ranked by plays and search hits, trend
 * against the list handed out before), search suggestions and results, the favourites of the
 * signed-in user (paths chosen here: the app's tree names none), the cloud play history, and the
 * release calendar built from the catalogue's "schedule" section.
 */
package com.yy.myuko.stub.server

import io.ktor.server.application.ApplicationCall
import io.ktor.server.routing.Routing
import io.ktor.server.routing.post
import java.time.LocalDate
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

private const val CLIENT = "/api/v1/app/client"

/** One line of the catalogue's release schedule: the weekdays (1 = Monday) and time a video airs. */
@Serializable
data class CatalogScheduleEntry(
    val videoId: String,
    val weekdays: List<Int>,
    val time: String,
    val quality: String = "",
)

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.num(key: String, default: Int): Int = (this[key] as? JsonPrimitive)?.intOrNull ?: default

private fun JsonObject.long(key: String): Long = (this[key] as? JsonPrimitive)?.longOrNull ?: 0L

private fun JsonObject.strings(key: String): List<String> =
    (this[key] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }

/** The signed-in user of the call; otherwise replies as the account routes do and gives null. */
private suspend fun ServerState.requireUser(call: ApplicationCall): String? = account.requireSession(call)?.userId

fun Routing.browseRoutes(state: ServerState) {
    val catalog = state.catalog
    val browse = state.browse

    post("$CLIENT/video/searchConfig") {
        val ranked = catalog.videos
            .map { it to (it.playCount / 100 + 1000L * (browse.searchHits[it.id] ?: 0)) }
            .sortedByDescending { it.second }
            .take(HOT_LIST_SIZE)
        val previousRanks = HashMap(browse.lastHotRanks)
        browse.lastHotRanks.clear()
        ranked.forEachIndexed { index, (video, _) -> browse.lastHotRanks[video.id] = index + 1 }
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "ok")
                put("defaultKeyword", ranked.firstOrNull()?.first?.title.orEmpty())
                putJsonObject("hotSearchData") {
                    put("title", "热搜榜")
                    putJsonArray("items") {
                        ranked.forEachIndexed { index, (video, heat) ->
                            val rank = index + 1
                            val before = previousRanks[video.id]
                            addJsonObject {
                                put("rank", rank)
                                put("heatValue", heat)
                                put(
                                    "trendType",
                                    when {
                                        before == null -> "new"
                                        before > rank -> "up"
                                        before < rank -> "down"
                                        else -> "flat"
                                    },
                                )
                                putJsonObject("video") {
                                    put("id", video.id)
                                    put("title", video.title)
                                    put("coverUrl", call.absoluteUrl(video.coverUrl))
                                    put("categoryId", video.categoryId)
                                    put("totalEpisodes", video.episodeCount)
                                    put("currentEpisodes", video.episodeCount)
                                    put("isFinished", video.isFinished)
                                    put("updateSchedule", video.updateSchedule)
                                    put("customText", "")
                                    put("playCount", video.playCount)
                                }
                            }
                        }
                    }
                }
            },
        )
    }

    post("$CLIENT/video/searchSuggest") {
        val body = call.jsonBody()
        val keyword = body.str("keyword").orEmpty().trim()
        val pageSize = body.num("pageSize", 10)
        val videos = if (keyword.isEmpty()) emptyList() else catalog.videos
            .filter { it.title.contains(keyword, ignoreCase = true) }
            .sortedByDescending { it.playCount }
            .take(pageSize)
        browse.countHits(videos.map { it.id })
        call.ok(searchPage(call, videos, videos.size, 1, pageSize.coerceAtLeast(1), keyword, catalog))
    }

    post("$CLIENT/video/search") {
        val body = call.jsonBody()
        val keyword = body.str("keyword").orEmpty().trim()
        val pageIndex = body.num("pageIndex", 1)
        val pageSize = body.num("pageSize", 10)
        val categoryId = body.str("categoryId").orEmpty()
        val tags = body.str("tags").orEmpty()
        val terms = keyword.split(Regex("\\s+")).filter { it.isNotEmpty() }
        // Every term must occur in one of the video's texts; title matches rank first, then plays.
        val found = if (terms.isEmpty()) emptyList() else catalog.videos
            .filter { video -> terms.all { term -> video.searchTexts().any { it.contains(term, ignoreCase = true) } } }
            .filter { categoryId.isEmpty() || it.categoryId == categoryId || it.typeId == categoryId }
            .filter { tags.isEmpty() || it.tags.contains(tags) }
            .sortedWith(
                compareByDescending<CatalogVideo> { video -> terms.count { video.title.contains(it, ignoreCase = true) } }
                    .thenByDescending { it.playCount },
            )
        val page = found.page(pageIndex, pageSize)
        browse.countHits(page.map { it.id })
        call.ok(searchPage(call, page, found.size, pageIndex, pageSize, keyword, catalog))
    }

    post("$CLIENT/favorite/create") {
        val userId = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val targetId = body.str("targetId").orEmpty()
        if (catalog.video(targetId) == null) return@post call.fail(4040, "影片不存在")
        val favorite = browse.addFavorite(userId, targetId, body.num("targetType", 1), state.account.now())
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "ok")
                put("id", favorite.id)
            },
        )
    }

    post("$CLIENT/favorite/delete") {
        val userId = state.requireUser(call) ?: return@post
        val id = call.jsonBody().str("id").orEmpty()
        if (browse.removeFavorites(userId, listOf(id)) == 0) return@post call.fail(4041, "收藏记录不存在")
        call.ok(buildJsonObject { put("success", true); put("message", "ok") })
    }

    post("$CLIENT/favorite/batchDelete") {
        val userId = state.requireUser(call) ?: return@post
        val removed = browse.removeFavorites(userId, call.jsonBody().strings("ids").toSet())
        call.ok(buildJsonObject { put("success", true); put("message", "ok"); put("removed", removed) })
    }

    post("$CLIENT/favorite/list") {
        val userId = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val targetType = body.num("targetType", 1)
        val page = body.num("page", 1)
        val pageSize = body.num("pageSize", 10)
        val all = browse.favoritesOf(userId).filter { it.targetType == targetType }.sortedByDescending { it.createdAt }
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "ok")
                putJsonArray("userFavorites") {
                    all.page(page, pageSize).forEach { favorite ->
                        val video = catalog.video(favorite.targetId)
                        val watched = browse.latestPlay(userId, favorite.targetId)
                        addJsonObject {
                            put("id", favorite.id)
                            put("targetId", favorite.targetId)
                            put("targetType", favorite.targetType)
                            put("videoName", video?.title.orEmpty())
                            put("coverUrl", call.absoluteUrl(video?.coverUrl.orEmpty()))
                            put("watchProgress", watched?.let { "看到第${it.episodeNum}集" } ?: "尚未观看")
                            put("watchEpisodeNum", watched?.episodeNum ?: 0)
                            put("watchPlayerCode", watched?.videoSource.orEmpty())
                            put("typeItemName", video?.let { catalog.category(it.typeId)?.name }.orEmpty())
                            put("isOnline", if (video != null) 1 else 0)
                            put("createdAt", favorite.createdAt)
                            put("updateSchedule", video?.updateSchedule.orEmpty())
                            put("customText", "")
                            put("isFinished", video?.isFinished ?: 0)
                            put("totalEpisodes", video?.episodeCount ?: 0)
                            put("currentEpisodes", video?.episodeCount ?: 0)
                        }
                    }
                }
                putJsonObject("pageinfo") {
                    put("total", all.size)
                    put("pages", (all.size + pageSize - 1) / pageSize.coerceAtLeast(1))
                }
            },
        )
    }

    post("$CLIENT/favorite/status") {
        val userId = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val targetType = body.num("targetType", 1)
        val favorited = browse.favoritesOf(userId).filter { it.targetType == targetType }.map { it.targetId }.toSet()
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "ok")
                putJsonObject("statusMap") { body.strings("targetIds").forEach { put(it, it in favorited) } }
            },
        )
    }

    post("$CLIENT/history/upload") {
        val userId = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val videoId = body.str("bangumiId").orEmpty()
        val video = catalog.video(videoId) ?: return@post call.fail(4040, "影片不存在")
        val episode = body.num("episode", 1)
        val now = state.account.now()
        val playedAt = body.long("firstPlayTime").takeIf { it > 0 } ?: now
        val records = browse.historyOf(userId)
        val key = video.id to episode
        val record = records[key]
        // A report older than the stored one (uploads can arrive out of order) changes nothing.
        if (record == null || playedAt >= record.lastPlayTime) {
            records[key] = BrowseState.HistoryRecord(
                videoId = video.id,
                episodeNum = episode,
                videoSource = body.str("videoSource").orEmpty(),
                playProgress = body.long("playProgress"),
                totalDuration = body.long("videoWholeDuration"),
                lastPlayTime = playedAt,
                createdAt = record?.createdAt ?: now,
                deviceId = body.str("deviceId").orEmpty(),
                platform = body.str("platform").orEmpty(),
                appVersion = body.str("appVersion").orEmpty(),
                finished = body.num("syncType", 1) == 3,
            )
        }
        call.ok(buildJsonObject { put("success", true); put("message", "ok"); put("id", "${video.id}-$episode") })
    }

    post("$CLIENT/history/list") {
        val userId = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val pageIndex = body.num("pageIndex", 1)
        val pageSize = body.num("pageSize", 20)
        val distinctVideo = (body["distinctVideo"] as? JsonPrimitive)?.contentOrNull == "true"
        val timeline = browse.historyTimeline(userId, distinctVideo)
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "ok")
                putJsonArray("playHistorys") {
                    timeline.page(pageIndex, pageSize).forEach { record ->
                        val video = catalog.video(record.videoId)
                        val player = video?.players?.firstOrNull { it.playerCode == record.videoSource } ?: video?.players?.firstOrNull()
                        addJsonObject {
                            put("id", "${record.videoId}-${record.episodeNum}")
                            put("userId", userId)
                            put("videoId", record.videoId)
                            put("videoName", video?.title.orEmpty())
                            put("coverUrl", call.absoluteUrl(video?.coverUrl.orEmpty()))
                            put("videoSource", record.videoSource)
                            put("appVersion", record.appVersion)
                            put("episodeName", player?.episodes?.firstOrNull { it.episodeNum == record.episodeNum }?.episodeName ?: "第${record.episodeNum}集")
                            put("episodeNum", record.episodeNum)
                            put("playerName", player?.playerName.orEmpty())
                            put("playProgress", record.playProgress)
                            put("playDuration", record.playProgress)
                            put("totalDuration", record.totalDuration)
                            put("lastPlayTime", record.lastPlayTime)
                            put("createdAt", record.createdAt)
                            put("updatedAt", record.lastPlayTime)
                            put("deviceId", record.deviceId)
                            put("playStatus", if (record.finished) 2 else 1)
                            put("platform", record.platform)
                            put("reportSource", "app")
                        }
                    }
                }
                put("pageinfo", pageInfoJson(pageIndex, pageSize, timeline.size))
            },
        )
    }

    post("$CLIENT/history/batchDelete") {
        val userId = state.requireUser(call) ?: return@post
        val videoIds = call.jsonBody().strings("videoIds").toSet()
        val records = browse.historyOf(userId)
        val removed = records.keys.filter { it.first in videoIds }.onEach { records.remove(it) }.size
        call.ok(buildJsonObject { put("success", true); put("message", "ok"); put("removed", removed) })
    }

    post("$CLIENT/schedule/calendar") {
        val body = call.jsonBody()
        val date = body.str("playDate")?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            ?: return@post call.fail(400, "playDate must be yyyy-MM-dd")
        val pageIndex = body.num("pageIndex", 1)
        val pageSize = body.num("pageSize", 20)
        val userId = state.account.userIdOf(call)
        val favorited = userId?.let { id -> browse.favoritesOf(id).map { it.targetId }.toSet() }.orEmpty()
        val airing = catalog.section<CatalogScheduleEntry>("schedule")
            .filter { date.dayOfWeek.value in it.weekdays }
            .mapNotNull { entry -> catalog.video(entry.videoId)?.let { entry to it } }
            .sortedWith(compareBy({ it.first.time }, { it.second.id }))
        val page = airing.page(pageIndex, pageSize)
        call.ok(
            buildJsonObject {
                putJsonArray("channels") {
                    airing.groupBy { it.second.categoryId }.toSortedMap().forEach { (channelId, entries) ->
                        addJsonObject {
                            put("channelId", channelId)
                            put("name", catalog.category(channelId)?.name.orEmpty())
                            put("count", entries.size)
                        }
                    }
                }
                putJsonArray("data") {
                    page.groupBy { it.first.time }.forEach { (time, entries) ->
                        addJsonObject {
                            put("playDate", date.toString())
                            put("updateTime", time)
                            putJsonArray("videoCalendarData") {
                                entries.forEach { (entry, video) -> add(calendarVideoJson(call, entry, video, video.id in favorited, catalog)) }
                            }
                        }
                    }
                }
                put("pageinfo", pageInfoJson(pageIndex, pageSize, airing.size))
            },
        )
    }
}

private const val HOT_LIST_SIZE = 10

private fun CatalogVideo.searchTexts(): List<String> = listOf(title, subTitle, actors, director, tags, area)

/** A page of videos in the search shape; [highlightMatch] is the keyword as it stands in the title. */
private fun searchPage(
    call: ApplicationCall,
    videos: List<CatalogVideo>,
    total: Int,
    pageIndex: Int,
    pageSize: Int,
    keyword: String,
    catalog: Catalog,
): JsonObject = buildJsonObject {
    putJsonArray("videos") {
        videos.forEach { video ->
            val at = video.title.indexOf(keyword, ignoreCase = true)
            val match = if (keyword.isNotEmpty() && at >= 0) video.title.substring(at, at + keyword.length) else ""
            add(JsonObject(call.videoItemJson(video, catalog) + mapOf("highlightMatch" to JsonPrimitive(match))))
        }
    }
    put("pageinfo", pageInfoJson(pageIndex, pageSize, total))
}

private fun calendarVideoJson(
    call: ApplicationCall,
    entry: CatalogScheduleEntry,
    video: CatalogVideo,
    isFavorite: Boolean,
    catalog: Catalog,
): JsonObject = buildJsonObject {
    val type = catalog.category(video.typeId)
    put("videoId", video.id)
    put("videoName", video.title)
    put("coverUrl", call.absoluteUrl(video.coverUrl))
    put("episodeNum", if (video.isFinished == 1) "全${video.episodeCount}集" else "更新至第${video.episodeCount}集")
    put("updateDesc", if (video.isFinished == 1) "${entry.time} 重播" else "${entry.time} 更新")
    put("channelId", video.categoryId)
    put("categoryId", video.categoryId)
    put("categoryName", catalog.category(video.categoryId)?.name.orEmpty())
    putJsonArray("typeItemList") {
        if (type != null) addJsonObject { put("id", type.id); put("name", type.name) }
    }
    put("typeItemName", type?.name.orEmpty())
    put("quality", entry.quality)
    put("isVip", if (video.vipLevel > 0) 1 else 0)
    put("isFavorite", if (isFavorite) 1 else 0)
    put("isSubscribed", 0)
    put("subTitle", video.subTitle)
    put("description", video.description)
    put("year", video.year)
    put("area", video.area)
}
