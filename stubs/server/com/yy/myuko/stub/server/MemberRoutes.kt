/*
 * Stand-in API server (not the project's code): the member area's routes: membership catalogue and VIP
 * status, wallet and coin ledger, redeem cards, the message centre (sessions, messages, unread counts,
 * read marks, subscription feed) and following videos.
 */
package com.yy.myuko.stub.server

import io.ktor.http.ContentType
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.post
import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

private const val CLIENT = "/api/v1/app/client"
private const val NOTIFICATION = "$CLIENT/notification"

/** Card look-ups that may fail in [CARD_FAILURE_WINDOW_MS] before the redeem is locked. */
private const val CARD_FAILURE_LIMIT = 5
private const val CARD_FAILURE_WINDOW_MS = 10 * 60 * 1000L

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

/** The signed-in user, or null after answering as the account routes do (the client then renews or asks to log in). */
private suspend fun ServerState.requireUser(call: ApplicationCall): String? = account.requireSession(call)?.userId

fun Routing.memberRoutes(state: ServerState) {
    val member = state.member

    // ---- membership ----

    post("$CLIENT/membership/catalog") {
        call.ok(
            buildJsonObject {
                put("configVersion", 1)
                put("vipSystemEnabled", true)
                putJsonArray("levels") { member.levels.forEach { add(it.toJson()) } }
            },
        )
    }

    post("$CLIENT/vipCenter/info") {
        val userId = state.requireUser(call) ?: return@post
        val wallet = member.wallet(userId)
        val level = member.level(wallet.levelId)!!
        call.ok(
            buildJsonObject {
                put("currentLevelId", wallet.levelId)
                put("vipName", level.name)
                put("isVip", member.isVip(wallet))
                wallet.expireAt?.let { put("expireTime", Instant.ofEpochMilli(it).toString()) }
                put("coinBalance", wallet.coins)
                put("maxDevices", level.maxDevices)
                put("maxConcurrent", level.maxConcurrent)
                putJsonArray("maxSpeed") { add(JsonPrimitive("1.0")); add(JsonPrimitive("2.0")) }
                put("downloadEnabled", level.dailyDownloadLimit > 0)
                put("dailyDownloadLimit", level.dailyDownloadLimit)
            },
        )
    }

    post("$CLIENT/vipCenter/wallet/info") {
        val userId = state.requireUser(call) ?: return@post
        val wallet = member.wallet(userId)
        call.ok(
            buildJsonObject {
                put("coinBalance", wallet.coins)
                put("totalCharged", wallet.totalCharged)
                put("totalEarned", wallet.totalEarned)
                put("totalSpent", wallet.totalSpent)
            },
        )
    }

    post("$CLIENT/vipCenter/coin/records") {
        val userId = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val pageIndex = (body.int("pageIndex") ?: 1).coerceAtLeast(1)
        val pageSize = (body.int("pageSize") ?: 20).coerceIn(1, 100)
        val records = synchronized(member) { member.wallet(userId).records.toList() }
            .filter {
                when (body.int("flow") ?: 0) {
                    1 -> it.amount > 0
                    2 -> it.amount < 0
                    else -> true
                }
            }
            .sortedByDescending { it.id }
        call.ok(
            buildJsonObject {
                putJsonArray("list") {
                    records.drop((pageIndex - 1) * pageSize).take(pageSize).forEach { record ->
                        add(
                            buildJsonObject {
                                put("id", record.id)
                                put("type", record.type)
                                put("typeName", record.typeName)
                                put("amount", record.amount)
                                put("balance", record.balance)
                                put("remark", record.remark)
                                put("createdAt", Instant.ofEpochMilli(record.createdAt).atZone(MemberState.ZONE).toLocalDateTime().toString().replace('T', ' ').take(19))
                            },
                        )
                    }
                }
                putJsonObject("pageinfo") {
                    put("page", pageIndex)
                    put("pageSize", pageSize)
                    put("total", records.size)
                    put("pages", (records.size + pageSize - 1) / pageSize)
                }
            },
        )
    }

    // ---- redeem cards ----

    suspend fun ApplicationCall.findCard(caller: String): MemberState.Card? {
        val body = jsonBody()
        val key = body.str("cardKey").orEmpty().trim()
        val cardNo = body.str("cardNo")?.trim()?.takeIf { it.isNotEmpty() }
        val failures = member.cardFailures.getOrPut(caller) { mutableListOf() }
        val retryAfter = synchronized(failures) {
            failures.removeAll { it < member.now() - CARD_FAILURE_WINDOW_MS }
            if (failures.size >= CARD_FAILURE_LIMIT) {
                ((failures.first() + CARD_FAILURE_WINDOW_MS - member.now()) / 1000).coerceAtLeast(1)
            } else {
                null
            }
        }
        if (retryAfter != null) {
            respondEnvelope(429, "尝试次数过多，请稍后再试", buildJsonObject { put("retryAfter", retryAfter) })
            return null
        }
        if (key.isEmpty()) {
            fail(4001, "请输入卡密")
            return null
        }
        val card = member.cards[key]?.takeIf { cardNo == null || it.cardNo == cardNo }
        if (card == null) {
            synchronized(failures) { failures += member.now() }
            fail(4002, "卡密不存在，请核对后重试")
        }
        return card
    }

    post("$CLIENT/vip/info") {
        val caller = state.account.userIdOf(call) ?: "anonymous"
        val card = call.findCard(caller) ?: return@post
        call.ok(
            buildJsonObject {
                put("status", member.cardStatus(card))
                put("redeemType", card.redeemType)
                put("faceValue", card.faceValue)
                put("unit", card.unit)
                put("coinAmount", card.coinAmount)
                put("expiredAt", card.expiredAt)
            },
        )
    }

    post("$CLIENT/vip/redeem") {
        val userId = state.requireUser(call) ?: return@post
        val card = call.findCard(userId) ?: return@post
        val status = synchronized(card) {
            member.cardStatus(card).also { if (it == 1) card.usedBy = userId }
        }
        when (status) {
            2 -> return@post call.fail(4003, "该卡密已被使用")
            3 -> return@post call.fail(4003, "该卡密已过期")
            4 -> return@post call.fail(4003, "该卡密已冻结")
        }
        val message = if (card.redeemType == 1) {
            val unitMs = when (card.unit) {
                1 -> 3_600_000L
                2 -> 60_000L
                else -> 86_400_000L
            }
            member.grantVip(userId, card.vipLevel, card.faceValue * unitMs)
            "兑换成功，${member.level(card.vipLevel)?.name.orEmpty()}已到账"
        } else {
            member.addCoins(userId, card.coinAmount, 3, "卡密兑换", "卡密兑换 ${card.cardNo}")
            "兑换成功，${card.coinAmount}金币已到账"
        }
        call.respondEnvelope(
            SUCCESS_CODE,
            message,
            buildJsonObject {
                put("coinAmount", card.coinAmount)
                put("duration", card.faceValue)
                put("redeemType", card.redeemType)
                put("unit", card.unit)
                put("vipLevel", card.vipLevel)
                put("message", message)
            },
        )
    }

    // ---- message centre ----

    post("$NOTIFICATION/sessions") {
        val userId = state.requireUser(call) ?: return@post
        val inbox = member.inbox(userId)
        val sessions = synchronized(member) {
            val bySession = inbox.notices.groupBy { it.sessionId }
            val ids = listOf(MemberState.REPLY, MemberState.LIKE, MemberState.SUBSCRIBE, MemberState.SYSTEM) +
                (bySession.keys - setOf(MemberState.REPLY, MemberState.LIKE, MemberState.SUBSCRIBE, MemberState.SYSTEM))
            ids.map { id ->
                if (id == MemberState.SUBSCRIBE) {
                    val latest = inbox.feed.maxByOrNull { it.updatedAt }
                    sessionJson(
                        id, "fixed", "追剧更新", inbox.feed.count { !it.read }.toLong(),
                        latest?.let { "${state.catalog.video(it.videoId)?.title.orEmpty()} 更新至第${it.episodeTo}集" }.orEmpty(),
                        latest?.updatedAt ?: 0,
                    )
                } else {
                    val notices = bySession[id].orEmpty()
                    val latest = notices.maxByOrNull { it.createdAt }
                    sessionJson(
                        id, if (id in FIXED) "fixed" else "broadcast", SESSION_NAMES[id] ?: id,
                        notices.count { !it.read }.toLong(), latest?.summary().orEmpty(), latest?.createdAt ?: 0,
                    )
                }
            }
        }
        call.ok(buildJsonObject { put("sessions", JsonArray(sessions)) })
    }

    post("$NOTIFICATION/messages") {
        val userId = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val sessionId = body.str("sessionId").orEmpty()
        val pageIndex = (body.int("pageIndex") ?: 1).coerceAtLeast(1)
        val pageSize = (body.int("pageSize") ?: 20).coerceIn(1, 100)
        val notices = synchronized(member) {
            member.inbox(userId).notices.filter { it.sessionId == sessionId }.sortedByDescending { it.id }
        }
        call.ok(
            buildJsonObject {
                putJsonObject("context") {
                    put("sessionId", sessionId)
                    put("sessionType", if (sessionId in FIXED) "fixed" else "broadcast")
                    put("sessionName", SESSION_NAMES[sessionId] ?: sessionId)
                    putJsonArray("participants") {}
                }
                putJsonArray("messages") {
                    notices.drop((pageIndex - 1) * pageSize).take(pageSize).forEach { notice ->
                        add(
                            buildJsonObject {
                                put("id", notice.id.toString())
                                put("type", notice.type)
                                put("isRead", if (notice.read) 1 else 0)
                                put("createdAt", notice.createdAt)
                                put("payload", notice.payload)
                            },
                        )
                    }
                }
                putJsonObject("pageinfo") {
                    put("total", notices.size)
                    put("pages", (notices.size + pageSize - 1) / pageSize)
                }
            },
        )
    }

    post("$NOTIFICATION/unreadCount") {
        val userId = state.requireUser(call) ?: return@post
        val sessionId = call.jsonBody().str("sessionId").orEmpty()
        val inbox = member.inbox(userId)
        val count = synchronized(member) {
            if (sessionId == MemberState.SUBSCRIBE) {
                inbox.feed.count { !it.read }
            } else {
                inbox.notices.count { it.sessionId == sessionId && !it.read }
            }
        }
        call.ok(buildJsonObject { put("count", count) })
    }

    post("$NOTIFICATION/markRead") {
        val userId = state.requireUser(call) ?: return@post
        val sessionId = call.jsonBody().str("sessionId").orEmpty()
        val inbox = member.inbox(userId)
        val marked = synchronized(member) {
            if (sessionId == MemberState.SUBSCRIBE) inbox.feed.forEach { it.read = true }
            inbox.notices.filter { it.sessionId == sessionId && !it.read }.onEach { it.read = true }.size
        }
        call.ok(buildJsonObject { put("marked", marked) })
    }

    post("$NOTIFICATION/subscriptionFeed") {
        val userId = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val pageIndex = (body.int("pageIndex") ?: 1).coerceAtLeast(1)
        val pageSize = (body.int("pageSize") ?: 20).coerceIn(1, 100)
        val feed = synchronized(member) { member.inbox(userId).feed.sortedByDescending { it.updatedAt } }
        val page = feed.drop((pageIndex - 1) * pageSize).take(pageSize)
        call.ok(
            buildJsonObject {
                putJsonArray("groups") {
                    page.groupBy { member.dateOf(it.updatedAt) }.forEach { (date, items) ->
                        add(
                            buildJsonObject {
                                put("date", date)
                                putJsonArray("items") {
                                    items.forEach { item ->
                                        val video = state.catalog.video(item.videoId)
                                        val line = video?.players?.firstOrNull()?.playerCode.orEmpty()
                                        add(
                                            buildJsonObject {
                                                put("videoId", item.videoId)
                                                put("title", video?.title.orEmpty())
                                                put("cover", call.absoluteUrl(video?.coverUrl.orEmpty()))
                                                put("episodeFrom", item.episodeFrom)
                                                put("episodeTo", item.episodeTo)
                                                put("totalEpisode", video?.episodeCount ?: 0)
                                                put("isFinished", video?.isFinished == 1)
                                                put("isRead", item.read)
                                                put("lineId", line)
                                                put("effectiveLineId", line)
                                                put("lineFellBack", false)
                                                put("updatedAt", item.updatedAt)
                                            },
                                        )
                                    }
                                }
                            },
                        )
                    }
                }
                putJsonObject("pageinfo") {
                    put("total", feed.size)
                    put("pages", (feed.size + pageSize - 1) / pageSize)
                }
            },
        )
    }

    post("$NOTIFICATION/subscriptionFeed/markRead") {
        val userId = state.requireUser(call) ?: return@post
        val marked = synchronized(member) { member.inbox(userId).feed.filter { !it.read }.onEach { it.read = true }.size }
        call.ok(buildJsonObject { put("marked", marked) })
    }

    // ---- following videos ----

    post("$CLIENT/video/subscribe") {
        val userId = state.requireUser(call) ?: return@post
        val body = call.jsonBody()
        val videoId = (body["videoId"] as? JsonPrimitive)?.let { it.longOrNull?.toString() ?: it.contentOrNull }.orEmpty()
        if (state.catalog.video(videoId) == null) return@post call.fail(4004, "视频不存在")
        val on = body.int("status") == 1
        member.subscribe(userId, videoId, on)
        call.ok(buildJsonObject { put("videoId", videoId); put("status", if (on) 1 else 0) })
    }
}

/** The envelope with a chosen [msg] and [data] (a success message, or an error's retry hint). */
private suspend fun ApplicationCall.respondEnvelope(code: Int, msg: String, data: JsonObject) {
    val body = buildJsonObject {
        put("code", code)
        put("msg", msg)
        put("data", data)
    }
    respondText(body.toString(), ContentType.Application.Json)
}

private val FIXED = setOf(MemberState.REPLY, MemberState.LIKE, MemberState.SUBSCRIBE, MemberState.SYSTEM)

private val SESSION_NAMES = mapOf(
    MemberState.REPLY to "回复我的",
    MemberState.LIKE to "收到的赞",
    MemberState.SUBSCRIBE to "追剧更新",
    MemberState.SYSTEM to "系统通知",
    "feedback" to "意见反馈",
)

private fun sessionJson(id: String, category: String, name: String, unread: Long, last: String, lastTime: Long) = buildJsonObject {
    put("sessionId", id)
    put("category", category)
    put("sessionName", name)
    put("avatar", "")
    put("unreadCount", unread)
    put("lastMessageContent", last)
    put("lastMessageTime", lastTime)
}

/** One line for the session list: a system title, or who replied to / liked a comment. */
private fun MemberState.Notice.summary(): String {
    payload.str("title")?.let { return it }
    val actor = (payload["actors"] as? JsonArray)?.firstOrNull()?.let { (it as? JsonObject)?.str("name") }.orEmpty()
    return when (type) {
        "interaction.reply" -> "$actor 回复了你的评论"
        "interaction.like" -> "$actor 赞了你的评论"
        else -> payload.str("body").orEmpty()
    }
}

private fun MemberState.Level.toJson(): JsonObject = buildJsonObject {
    put("levelId", levelId)
    put("name", name)
    put("badgeText", badgeText)
    put("rank", rank)
    put("isFree", isFree)
    put("enabled", true)
    putJsonObject("colorScheme") {
        val tokens = buildJsonObject {
            put("buttonBg", colors[2])
            put("buttonText", colors[0])
            put("buttonText2", colors[3])
            put("page", colors[1])
            put("textButtonPrimary", colors[0])
            put("textButtonSecondary", colors[1])
            put("labelBg", colors[3])
            putJsonArray("textIcon") { add(JsonPrimitive(colors[2])); add(JsonPrimitive(colors[1])) }
            putJsonArray("buttonIconLabelBorder") { add(JsonPrimitive(colors[3])); add(JsonPrimitive(colors[2])) }
            putJsonArray("borderContainerBg") { add(JsonPrimitive(colors[3])); add(JsonPrimitive(colors[3])) }
        }
        put("light", tokens)
        put("dark", tokens)
    }
    putJsonObject("capabilities") {
        put("adFree", adFree)
        put("maxQuality", maxQuality)
        putJsonArray("maxSpeed") { add(JsonPrimitive("1.0")); add(JsonPrimitive("2.0")) }
        put("downloadEnabled", dailyDownloadLimit > 0)
        put("dailyDownloadLimit", dailyDownloadLimit)
        put("maxDevices", maxDevices)
        put("maxConcurrent", maxConcurrent)
        put("canWatchVip", !isFree)
        put("canWatchSvip", rank >= 103)
    }
    putJsonArray("benefits") {
        benefits.forEach { (key, name, desc) ->
            add(
                buildJsonObject {
                    put("key", key)
                    put("name", name)
                    put("desc", desc)
                    putJsonArray("icon") {}
                },
            )
        }
    }
    putJsonArray("plans") {}
    putJsonArray("emblem") {}
}
