/*
 * Stand-in API server (not the project's code): the member area's state: each user's wallet (coins,
 * ledger, VIP level and expiry), the membership level catalogue, redeem cards, the notification inbox,
 * and the subscription feed.
 */
package com.yy.myuko.stub.server

import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class MemberState(private val catalog: Catalog) {

    /** Moves the server clock (tests of expiry). */
    @Volatile
    var clockOffsetMs: Long = 0

    fun now(): Long = System.currentTimeMillis() + clockOffsetMs

    private val seq = AtomicLong(5000)

    fun nextId(): Long = seq.incrementAndGet()

    // ---- membership levels ----

    class Level(
        val levelId: String,
        val name: String,
        val badgeText: String,
        val rank: Int,
        val isFree: Boolean,
        val maxQuality: String,
        val adFree: Boolean,
        val maxDevices: Int,
        val maxConcurrent: Int,
        val dailyDownloadLimit: Int,
        val benefits: List<Triple<String, String, String>>,
        val colors: List<String>,
    )

    val levels: List<Level> = listOf(
        Level("0", "普通用户", "", 0, true, "720P", false, 2, 1, 0, emptyList(), listOf("#333333", "#666666", "#999999", "#F5F5F5")),
        Level(
            "101", "青铜会员", "VIP", 101, false, "1080P", true, 3, 2, 100,
            listOf(Triple("noads", "免广告特权", "全站免广告"), Triple("resolution", "蓝光画质", "1080P"), Triple("download", "离线缓存", "100集")),
            listOf("#342F25", "#845307", "#A67833", "#F2E5D1"),
        ),
        Level(
            "103", "黄金会员", "SVIP", 103, false, "", true, 5, 3, 200,
            listOf(
                Triple("noads", "免广告特权", ""), Triple("resolution", "蓝光画质", "4K"),
                Triple("download", "离线缓存", "200集"), Triple("service", "专属客服", "专属通道"),
            ),
            listOf("#3A2410", "#8D4100", "#BB5400", "#FFE7B8"),
        ),
    )

    fun level(id: String?): Level? = levels.firstOrNull { it.levelId == id }

    // ---- wallets ----

    class CoinRecord(val id: Long, val type: Int, val typeName: String, val amount: Long, val balance: Long, val remark: String, val createdAt: Long)

    class Wallet {
        var coins: Long = 0
        var totalCharged: Long = 0
        var totalEarned: Long = 0
        var totalSpent: Long = 0
        val records = mutableListOf<CoinRecord>()
        var levelId: String = "0"
        var expireAt: Long? = null
    }

    private val wallets = ConcurrentHashMap<String, Wallet>()

    fun wallet(userId: String): Wallet = wallets.getOrPut(userId) { Wallet() }

    /** Adds [amount] (negative spends) to the user's coins and writes a ledger line. */
    fun addCoins(userId: String, amount: Long, type: Int, typeName: String, remark: String): CoinRecord = synchronized(this) {
        val wallet = wallet(userId)
        wallet.coins += amount
        if (amount >= 0) wallet.totalEarned += amount else wallet.totalSpent += -amount
        CoinRecord(nextId(), type, typeName, amount, wallet.coins, remark, now()).also { wallet.records += it }
    }

    /** Extends (or starts) the user's membership of [levelId] by [durationMs]. */
    fun grantVip(userId: String, levelId: String, durationMs: Long) = synchronized(this) {
        val wallet = wallet(userId)
        val start = wallet.expireAt?.takeIf { wallet.levelId == levelId && it > now() } ?: now()
        wallet.levelId = levelId
        wallet.expireAt = start + durationMs
    }

    fun isVip(wallet: Wallet): Boolean = level(wallet.levelId)?.isFree == false && (wallet.expireAt ?: 0) > now()

    // ---- redeem cards ----

    class Card(
        val cardNo: String,
        val cardKey: String,
        val redeemType: Int,
        val faceValue: Int,
        val unit: Int,
        val coinAmount: Long,
        val vipLevel: String,
        val expiredAt: Long,
        @Volatile var frozen: Boolean = false,
        @Volatile var usedBy: String? = null,
    )

    val cards = ConcurrentHashMap<String, Card>()

    /** Status as the app reads it: 1 redeemable, 2 used, 3 expired, 4 frozen. */
    fun cardStatus(card: Card): Int = when {
        card.usedBy != null -> 2
        card.frozen -> 4
        card.expiredAt != 0L && card.expiredAt < now() -> 3
        else -> 1
    }

    /** Failed card look-ups per caller, for the redeem rate limit. */
    val cardFailures = ConcurrentHashMap<String, MutableList<Long>>()

    init {
        cards["VIP30-DEMO-0001"] = Card("NO0001", "VIP30-DEMO-0001", 1, 30, 0, 0, "101", 0)
        cards["COIN500-DEMO-0001"] = Card("NO0002", "COIN500-DEMO-0001", 2, 0, 0, 500, "", 0)
    }

    // ---- notifications ----

    class Notice(val id: Long, val sessionId: String, val type: String, val payload: JsonObject, val createdAt: Long, var read: Boolean = false)

    class FeedItem(val videoId: String, val episodeFrom: Int, val episodeTo: Int, val updatedAt: Long, var read: Boolean = false)

    class Inbox {
        val notices = mutableListOf<Notice>()
        val subscriptions = linkedSetOf<String>()
        val feed = mutableListOf<FeedItem>()
    }

    private val inboxes = ConcurrentHashMap<String, Inbox>()

    /** The user's inbox; a new one opens with the system welcome notice. */
    fun inbox(userId: String): Inbox = inboxes.getOrPut(userId) {
        Inbox().also {
            it.notices += Notice(
                nextId(), SYSTEM, "system",
                buildJsonObject {
                    put("title", "欢迎来到 Myuko")
                    putJsonObject("body") {
                        putJsonArray("segments") {
                            add(buildJsonObject { put("type", "text"); put("content", "追剧、收藏、兑换会员，") })
                            add(buildJsonObject { put("type", "highlight"); put("content", "每日签到领金币") })
                        }
                    }
                },
                now(),
            )
        }
    }

    fun notify(userId: String, sessionId: String, type: String, payload: JsonObject): Notice = synchronized(this) {
        Notice(nextId(), sessionId, type, payload, now()).also { inbox(userId).notices += it }
    }

    /** Follows or unfollows a catalogue video; following puts its latest episodes in the feed. */
    fun subscribe(userId: String, videoId: String, on: Boolean) = synchronized(this) {
        val inbox = inbox(userId)
        if (on) {
            if (inbox.subscriptions.add(videoId)) {
                val count = catalog.video(videoId)?.episodeCount ?: 0
                inbox.feed.removeAll { it.videoId == videoId }
                inbox.feed += FeedItem(videoId, (count - 2).coerceAtLeast(1), count, now())
            }
        } else {
            inbox.subscriptions.remove(videoId)
            inbox.feed.removeAll { it.videoId == videoId }
        }
    }

    fun dateOf(epochMs: Long): String = Instant.ofEpochMilli(epochMs).atZone(ZONE).toLocalDate().toString()

    companion object {
        const val REPLY = "reply"
        const val LIKE = "like"
        const val SUBSCRIBE = "subscribe"
        const val SYSTEM = "system"
        val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")
    }
}
