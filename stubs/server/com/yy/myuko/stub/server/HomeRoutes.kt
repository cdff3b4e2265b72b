/*
 * Stand-in API server (not the project's code): the home area's endpoints (categories, banners,
 * video modules, recommendations, category lists and filters, guides, popup notices, splash, client
 * config, bubble skins) computed from the catalogue and this area's state, plus the catalogue's
 * generated images under /static.
 */
package com.yy.myuko.stub.server

import io.ktor.http.ContentType
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** What the home area remembers: popup notices each reader has read, and each reader's client config. */
class HomeServerState {
    /** Readers (see [reader]) that have fetched the popup notices at least once. */
    val noticeReaders: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Reader → ids of the popup notices it reported as read. */
    val readNotices = ConcurrentHashMap<String, MutableSet<String>>()

    /** Reader → its cloud client config and that config's version. */
    val clientConfigs = ConcurrentHashMap<String, Pair<Map<String, String>, Long>>()

    /** The hot-patch releases offered and the lifecycle reports received (see HotplugRoutes.kt). */
    val hotplug = HotplugServerState()
}

private const val CLIENT = "/api/v1/app/client"

/** Who is asking: the bearer token when signed in, else one shared anonymous reader. */
private fun ApplicationCall.reader(): String = request.headers["Authorization"] ?: "anonymous"

private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.int(key: String, default: Int): Int = (this[key] as? JsonPrimitive)?.intOrNull ?: default

fun Routing.homeRoutes(state: ServerState) {
    val catalog = state.catalog
    val home = state.home

    post("$CLIENT/type/listActive") {
        val body = call.jsonBody()
        val pageIndex = body.int("pageIndex", 1)
        val pageSize = body.int("pageSize", 100)
        val parent = body.string("parentId")
            ?: body.string("parentCode")?.let { code -> catalog.categories.firstOrNull { it.code == code }?.id }
        val children = catalog.categories
            .filter { parent == null || it.parentId == parent }
            .sortedBy { it.sortOrder }
        // withChannel asks for the channel itself ahead of its sub-types.
        val withChannel = body.string("withChannel") == "1"
        val types = (if (withChannel) listOfNotNull(parent?.let(catalog::category)) else emptyList()) + children
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "ok")
                put("types", JsonArray(types.page(pageIndex, pageSize).map { categoryJson(it) }))
                put("pageinfo", pageInfoJson(pageIndex, pageSize, types.size))
            },
        )
    }

    post("$CLIENT/banner/list") {
        val categoryId = call.jsonBody().string("categoryId")
            ?: return@post call.fail(400, "categoryId is required")
        val banners = catalog.section<JsonObject>("banners")
            .filter { it.string("categoryId") == categoryId }
            .sortedBy { it.int("sortOrder", 0) }
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "ok")
                putJsonArray("banners") {
                    banners.forEach { banner ->
                        addJsonObject {
                            put("id", banner.string("id"))
                            put("title", banner.string("title"))
                            put("categoryId", categoryId)
                            put("imageUrl", call.absoluteUrl(banner.string("imageUrl").orEmpty()))
                            put("linkType", banner.int("linkType", 0))
                            put("linkId", banner.string("linkId").orEmpty())
                            put("linkUrl", banner.string("linkUrl").orEmpty())
                            put("position", "home")
                            put("sortOrder", banner.int("sortOrder", 0))
                            put("status", 1)
                            put("startTime", 0)
                            put("endTime", 0)
                            put("createdAt", 0)
                            put("updatedAt", 0)
                        }
                    }
                }
            },
        )
    }

    post("$CLIENT/video/modules") {
        val body = call.jsonBody()
        val categoryId = body.string("categoryId")
            ?: return@post call.fail(400, "categoryId is required")
        val modules = videoModules(categoryId, catalog)
            .page(body.int("pageIndex", 1), body.int("pageSize", 20))
        call.ok(
            buildJsonObject {
                putJsonArray("list") {
                    modules.forEach { module -> add(moduleJson(call, module, catalog)) }
                }
            },
        )
    }

    post("$CLIENT/home/recommend") {
        val body = call.jsonBody()
        val categoryId = body.string("categoryId").orEmpty()
        val excluded = body.string("videoId").orEmpty()
        val pageIndex = body.int("pageIndex", 1)
        val pageSize = body.int("pageSize", 40)
        val pool = videosOfChannel(categoryId, catalog)
            .filter { it.id != excluded }
            .sortedByDescending { it.score }
        val videos = pool.page(pageIndex, pageSize)
        call.ok(
            buildJsonObject {
                putJsonObject("guessYouLike") {
                    put("title", "猜你喜欢")
                    put("videos", JsonArray(videos.map { call.videoItemJson(it, catalog) }))
                    put("hasMore", pageIndex * pageSize < pool.size)
                    put("pageinfo", pageInfoJson(pageIndex, pageSize, pool.size))
                }
            },
        )
    }

    post("$CLIENT/filter/dimensions") {
        val channelId = call.jsonBody().string("channelId")
        val videos = videosOfChannel(channelId.orEmpty(), catalog)
        call.ok(
            buildJsonObject {
                putJsonArray("dimensions") {
                    add(optionDimension("area", "地区", 1, videos.map { it.area }.distinct()))
                    add(optionDimension("year", "年份", 2, videos.map { it.year.toString() }.distinct().sortedDescending()))
                    addJsonObject {
                        put("id", "sort")
                        put("code", "sort")
                        put("name", "排序")
                        put("sortOrder", 3)
                        putJsonArray("sortOptions") {
                            listOf("comprehensive" to "综合", "newest" to "最新", "hottest" to "最热", "top_rated" to "高分", "most_discussed" to "热议")
                                .forEachIndexed { index, (key, label) -> addJsonObject { put("key", key); put("label", label); put("order", index) } }
                        }
                    }
                    addJsonObject {
                        put("id", "billing")
                        put("code", "billing")
                        put("name", "付费")
                        put("sortOrder", 4)
                        putJsonArray("billingOptions") {
                            listOf("all" to "全部", "free" to "免费", "vip" to "VIP")
                                .forEachIndexed { index, (key, label) -> addJsonObject { put("key", key); put("label", label); put("order", index) } }
                        }
                    }
                }
            },
        )
    }

    post("$CLIENT/video/categoryList") {
        val body = call.jsonBody()
        val pageIndex = body.int("pageIndex", 1)
        val pageSize = body.int("pageSize", 20)
        val categoryId = body.string("categoryId").orEmpty()
        val filters = (body["filters"] as? JsonArray).orEmpty().map { it.jsonObject }
        var videos = catalog.videos.filter { categoryId in WHOLE_CATALOGUE_IDS || it.categoryId == categoryId || it.typeId == categoryId }
        filters.forEach { filter ->
            val option = filter.string("optionId").orEmpty()
            videos = when (filter.string("dimensionCode")) {
                "area" -> videos.filter { it.area == option }
                "year" -> videos.filter { it.year.toString() == option }
                else -> videos
            }
        }
        videos = when (body.string("billing")) {
            "free" -> videos.filter { it.vipLevel == 0 }
            "vip" -> videos.filter { it.vipLevel > 0 }
            else -> videos
        }
        videos = when (body.string("sort")) {
            "latest" -> videos.sortedByDescending { it.year }
            "hottest" -> videos.sortedByDescending { it.playCount }
            "score" -> videos.sortedByDescending { it.score }
            else -> videos
        }
        call.ok(
            buildJsonObject {
                put("videos", JsonArray(videos.page(pageIndex, pageSize).map { call.videoItemJson(it, catalog) }))
                putJsonObject("pageinfo") {
                    put("total", videos.size)
                    put("pageSize", pageSize)
                    put("pages", (videos.size + pageSize - 1) / pageSize)
                }
            },
        )
    }

    post("$CLIENT/guide/listActive") {
        call.ok(buildJsonObject { put("guides", JsonArray(catalog.section<JsonObject>("guides"))) })
    }

    post("$CLIENT/notice/popup/list") {
        val reader = call.reader()
        val firstOpen = home.noticeReaders.add(reader)
        val read = home.readNotices[reader].orEmpty()
        call.ok(
            buildJsonObject {
                put("firstOpen", firstOpen)
                putJsonArray("notices") {
                    catalog.section<JsonObject>("notices").forEach { notice ->
                        add(JsonObject(notice + ("read" to JsonPrimitive(notice.string("id") in read))))
                    }
                }
            },
        )
    }

    post("$CLIENT/notice/popup/read") {
        val ids = (call.jsonBody()["noticeIds"] as? JsonArray).orEmpty().map { it.jsonPrimitive.content }
        val known = catalog.section<JsonObject>("notices").mapNotNull { it.string("id") }.toSet()
        val marked = home.readNotices.getOrPut(call.reader()) { ConcurrentHashMap.newKeySet() }
        val count = ids.filter { it in known }.count { marked.add(it) }
        call.ok(buildJsonObject { put("count", count) })
    }

    post("$CLIENT/splash/active") {
        val body = call.jsonBody()
        if (body.string("platform").isNullOrBlank()) return@post call.fail(400, "platform is required")
        val list = catalog.section<JsonObject>("splash").map { splash ->
            JsonObject(splash + ("imageUrl" to JsonPrimitive(call.absoluteUrl(splash.string("imageUrl").orEmpty()))))
        }
        call.ok(buildJsonObject { put("splashList", JsonArray(list)) })
    }

    post("$CLIENT/config/resolve") {
        val (values, version) = home.clientConfigs[call.reader()] ?: (emptyMap<String, String>() to 0L)
        call.ok(
            buildJsonObject {
                put("values", JsonObject(values.mapValues { JsonPrimitive(it.value) }))
                put("version", version)
            },
        )
    }

    post("$CLIENT/config/batchSet") {
        val values = (call.jsonBody()["values"] as? JsonObject)
            ?.mapValues { it.value.jsonPrimitive.content }
            ?: return@post call.fail(400, "values is required")
        val merged = home.clientConfigs.compute(call.reader()) { _, current ->
            val (old, version) = current ?: (emptyMap<String, String>() to 0L)
            (old + values) to version + 1
        }!!
        call.ok(
            buildJsonObject {
                put("updated", values.size)
                put("version", merged.second)
            },
        )
    }

    post("$CLIENT/bubbleSkin/catalog") {
        val styles = catalog.section<JsonObject>("bubbleSkins").map { style ->
            JsonObject(style + ("assetBaseUrl" to JsonPrimitive(call.absoluteUrl(style.string("assetBaseUrl").orEmpty()))))
        }
        call.ok(
            buildJsonObject {
                put("version", styles.size.toLong())
                put("styles", JsonArray(styles))
            },
        )
    }

    // Catalogue images: a plain picture whose size follows its kind and whose colour follows its name.
    get("/static/{kind}/{name...}") {
        val kind = call.parameters["kind"].orEmpty()
        val name = call.parameters.getAll("name").orEmpty().joinToString("/")
        val (width, height) = when (kind) {
            "cover" -> 240 to 320
            "poster", "banner" -> 480 to 270
            "splash" -> 360 to 640
            else -> 60 to 40
        }
        call.respondBytes(pngOf(width, height, name), ContentType.Image.PNG)
    }

    hotplugRoutes(home.hotplug)
}

private fun categoryJson(category: CatalogCategory): JsonObject = buildJsonObject {
    put("id", category.id)
    put("parentId", category.parentId)
    put("code", category.code)
    put("name", category.name)
    put("icon", category.icon)
    put("description", category.description)
    put("sortOrder", category.sortOrder)
    put("status", 1)
    put("isChannel", category.isChannel)
}

/** The recommend tab ("99"), its modules ("0") and a blank id: these category ids cover every video. */
private val WHOLE_CATALOGUE_IDS = setOf("", "0", "99")

/** Videos of a channel; [WHOLE_CATALOGUE_IDS] cover every video. */
private fun videosOfChannel(categoryId: String, catalog: Catalog): List<CatalogVideo> =
    if (categoryId in WHOLE_CATALOGUE_IDS) catalog.videos else catalog.videos.filter { it.categoryId == categoryId }

private class Module(
    val id: String,
    val name: String,
    val source: String,
    val cover: String,
    val layout: String,
    val rank: Boolean,
    val videos: List<CatalogVideo>,
)

/** The modules of a category: charts and new releases for the recommend tab, hot and updating per channel. */
private fun videoModules(categoryId: String, catalog: Catalog): List<Module> {
    val pool = videosOfChannel(categoryId, catalog)
    if (pool.isEmpty()) return emptyList()
    return if (categoryId == "0") {
        listOf(
            Module("hot", "热播榜", "hot", "v", "strip", true, pool.sortedByDescending { it.playCount }.take(6)),
            Module("new", "新上线", "new", "h", "grid", false, pool.sortedByDescending { it.year }.take(4)),
            Module("guess", "猜你喜欢", "guess", "v", "waterfall", false, pool.sortedByDescending { it.score }),
        )
    } else {
        listOf(
            Module("hot-$categoryId", "热播", "hot", "v", "strip", true, pool.sortedByDescending { it.playCount }),
            Module("update-$categoryId", "最近更新", "update", "v", "grid", false, pool.sortedByDescending { it.year }),
        )
    }
}

private fun moduleJson(call: ApplicationCall, module: Module, catalog: Catalog): JsonObject = buildJsonObject {
    put("id", module.id)
    put("name", module.name)
    put("k", module.source)
    put("cover", module.cover)
    put("layout", module.layout)
    put("displayCount", module.videos.size)
    put("displayRows", if (module.layout == "grid") 2 else 1)
    put("returnLimit", module.videos.size)
    put("builtin", module.source == "guess")
    putJsonObject("displayFields") {
        put("title", true)
        put("ep", true)
        put("badge", true)
        put("rank", module.rank)
    }
    putJsonArray("boardTabs") { }
    put("items", JsonArray(module.videos.map { call.videoItemJson(it, catalog) }))
}

private fun optionDimension(code: String, name: String, order: Int, values: List<String>): JsonElement = buildJsonObject {
    put("id", code)
    put("code", code)
    put("name", name)
    put("sortOrder", order)
    putJsonArray("options") {
        values.filter { it.isNotBlank() }.forEachIndexed { index, value ->
            addJsonObject {
                put("id", value)
                put("name", value)
                put("code", value)
                put("sortOrder", index)
            }
        }
    }
}

private fun pngOf(width: Int, height: Int, name: String): ByteArray {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    val hue = (name.hashCode() and 0xffff) / 65535f
    val graphics = image.createGraphics()
    graphics.color = Color.getHSBColor(hue, 0.45f, 0.85f)
    graphics.fillRect(0, 0, width, height)
    graphics.color = Color.getHSBColor(hue, 0.6f, 0.6f)
    graphics.fillRect(0, height * 2 / 3, width, height / 3)
    graphics.dispose()
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}
