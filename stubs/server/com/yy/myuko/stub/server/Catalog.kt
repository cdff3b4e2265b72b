/*
 * Stand-in API server (not the project's code): the small catalogue of categories, videos and
 * episodes (plus banners, splash, notices, guides and bubble skins) that every area's routes serve,
 * loaded from stubs/server/catalog.json. Image paths in it ("/static/...") are served by the home
 * routes and turned into absolute URLs of this server when replied.
 */
package com.yy.myuko.stub.server

import io.ktor.server.application.ApplicationCall
import io.ktor.server.plugins.origin
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

@Serializable
data class CatalogCategory(
    val id: String,
    val parentId: String,
    val code: String = "",
    val name: String,
    val icon: String = "",
    val description: String = "",
    val sortOrder: Int = 0,
    val isChannel: Boolean = false,
)

@Serializable
data class CatalogEpisode(val episodeNum: Int, val episodeName: String)

@Serializable
data class CatalogPlayer(val playerCode: String, val playerName: String, val episodes: List<CatalogEpisode> = emptyList())

@Serializable
data class CatalogVideo(
    val id: String,
    val title: String,
    val subTitle: String = "",
    val categoryId: String,
    val typeId: String = "",
    val area: String = "",
    val language: String = "",
    val year: Int = 0,
    val director: String = "",
    val actors: String = "",
    val description: String = "",
    val coverUrl: String = "",
    val posterUrl: String = "",
    val isFinished: Int = 0,
    val updateSchedule: String = "",
    val playCount: Long = 0,
    val score: Double = 0.0,
    val tags: String = "",
    val vipLevel: Int = 0,
    val players: List<CatalogPlayer> = emptyList(),
) {
    /** Episodes of the first play source; every source lists the same episodes. */
    val episodeCount: Int get() = players.firstOrNull()?.episodes?.size ?: 0
}

/** The catalogue; [json] keeps every section, typed views cover the common ones. */
class Catalog(val json: JsonObject) {
    val categories: List<CatalogCategory> by lazy { section("categories") }
    val videos: List<CatalogVideo> by lazy { section("videos") }

    fun video(id: String): CatalogVideo? = videos.firstOrNull { it.id == id }

    fun category(id: String): CatalogCategory? = categories.firstOrNull { it.id == id }

    /** A section as a list of [T]. */
    inline fun <reified T> section(name: String): List<T> =
        (json[name] as? JsonArray).orEmpty().map { ServerJson.decodeFromJsonElement<T>(it) }

    companion object {
        /** Reads the file named by -Dmyuko.server.catalog, else stubs/server/catalog.json. */
        fun load(): Catalog {
            val path = System.getProperty("myuko.server.catalog") ?: "stubs/server/catalog.json"
            val file = File(path).takeIf { it.isFile } ?: File(System.getProperty("user.dir"), path)
            return Catalog(ServerJson.parseToJsonElement(file.readText()) as JsonObject)
        }
    }
}

/** [path] ("/static/...") as an absolute URL of this server, as the request reached it. */
fun ApplicationCall.absoluteUrl(path: String): String {
    if (path.isBlank() || path.startsWith("http")) return path
    val origin = request.origin
    return "${origin.scheme}://${origin.serverHost}:${origin.serverPort}$path"
}

/** A video in the list-item shape the app's home, search and category lists decode. */
fun ApplicationCall.videoItemJson(video: CatalogVideo, catalog: Catalog): JsonObject = buildJsonObject {
    put("id", video.id)
    put("title", video.title)
    put("subTitle", video.subTitle)
    put("categoryId", video.categoryId)
    put("categoryName", catalog.category(video.categoryId)?.name.orEmpty())
    put("types", catalog.category(video.typeId)?.name.orEmpty())
    put("area", video.area)
    put("language", video.language)
    put("year", video.year)
    put("director", video.director)
    put("actors", video.actors)
    put("description", video.description)
    put("coverUrl", absoluteUrl(video.coverUrl))
    put("posterUrl", absoluteUrl(video.posterUrl))
    put("totalEpisodes", video.episodeCount)
    put("currentEpisodes", video.episodeCount)
    put("isFinished", video.isFinished)
    put("updateSchedule", video.updateSchedule)
    put("customText", "")
    put("playCount", video.playCount)
    put("score", video.score)
    put("tags", video.tags)
    put("vipLevel", video.vipLevel)
    put("isVip", if (video.vipLevel > 0) 1 else 0)
    put("playerName", video.players.firstOrNull()?.playerCode.orEmpty())
    putJsonArray("tagList") {
        if (video.vipLevel > 0) {
            addJsonObject {
                put("id", "vip")
                put("name", "VIP")
                put("levelId", video.vipLevel.toString())
            }
        }
    }
    putJsonArray("player") {
        video.players.forEach { player ->
            addJsonObject {
                put("playerCode", player.playerCode)
                put("playerName", player.playerName)
            }
        }
    }
}

/** `{page, pageSize, total, pages}` of a page of [total] items. */
fun pageInfoJson(page: Int, pageSize: Int, total: Int): JsonObject = buildJsonObject {
    put("page", page)
    put("pageSize", pageSize)
    put("total", total)
    put("pages", if (pageSize <= 0) 0 else (total + pageSize - 1) / pageSize)
}

/** Page [page] (from 1) of [pageSize] items of this list. */
fun <T> List<T>.page(page: Int, pageSize: Int): List<T> =
    if (pageSize <= 0) this else drop((page.coerceAtLeast(1) - 1) * pageSize).take(pageSize)
