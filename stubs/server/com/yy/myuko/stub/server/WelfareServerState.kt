/*
 * Stand-in API server (not the project's code): the welfare area's state. The task catalogue
 * (sign-in, watch-ad tasks for coins and for VIP hours, share, invite, watch time, register), each
 * user's sign-in days, per-day task counts and used ad nonces, daily watch time, one-time rewards,
 * the welfare activities with their quotas and claims, and invite bindings. Coins and VIP time land
 * in the member area's wallet.
 */
package com.yy.myuko.stub.server

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap

class WelfareServerState(private val member: MemberState) {

    /** Added to the wall clock; tests move days forward with it. */
    @Volatile
    var clockOffsetMs: Long = 0L

    fun now(): Long = System.currentTimeMillis() + clockOffsetMs

    /** The business day (Asia/Shanghai), the same boundary the app uses. */
    fun today(): LocalDate = Instant.ofEpochMilli(now()).atZone(ZONE).toLocalDate()

    // ---- tasks ----

    /** One task. [steps] (reward per completion, milestone flag) makes a ladder; [dailyLimit] 0 is unlimited. */
    class Task(
        val id: String,
        val name: String,
        val taskType: Int,
        val taskCode: String?,
        val rewardType: Int,
        val rewardAmount: Double,
        val dailyLimit: Int,
        val totalLimit: Int,
        val description: String,
        val tag: String = "",
        val steps: List<Pair<Double, Boolean>> = emptyList(),
    )

    val tasks: List<Task> = listOf(
        Task("t-signin", "每日签到", TYPE_SIGN_IN, "sign_in", REWARD_COIN, SIGN_IN_LADDER.first().toDouble(), 1, 0, "连续签到奖励更多"),
        Task(
            "t-ad-vip", "看视频领会员", TYPE_WATCH_AD, "watch_ad_vip", REWARD_VIP_HOURS, 0.5, 5, 0, "看完视频领会员时长",
            steps = listOf(0.5 to false, 0.5 to false, 0.5 to false, 0.5 to false, 1.0 to true),
        ),
        Task("t-ad-coin", "观看视频", TYPE_WATCH_AD, "watch_ad_coin", REWARD_COIN, 30.0, 5, 0, "观看广告视频", tag = "推荐"),
        Task("t-share", "分享给好友", TYPE_SHARE, "share", REWARD_COIN, 20.0, 3, 0, "分享影片给好友"),
        Task("t-invite", "邀请好友", TYPE_INVITE, "invite", REWARD_COIN, INVITER_REWARD_COINS.toDouble(), 0, 0, "好友填写你的邀请码"),
        Task("t-watch", "观看30分钟", TYPE_WATCH_DURATION, WATCH_DURATION_CODE, REWARD_COIN, WATCH_REWARD_COINS.toDouble(), 1, 0, "每日观看满30分钟"),
        Task("t-register", "注册账号", TYPE_REGISTER, "register", REWARD_COIN, 50.0, 0, 1, "注册即得金币"),
        // Popped by the app after an interstitial (task/config), not listed in the task centre.
        Task("t-privilege", "特权补给", TYPE_WATCH_AD, PRIVILEGE_SUPPLY_CODE, REWARD_VIP_HOURS, 1.0, 3, 0, "看视频领免广告时长"),
    )

    fun task(id: String?, code: String?): Task? =
        tasks.firstOrNull { (id != null && it.id == id) || (id == null && code != null && it.taskCode == code) }

    /** A user's welfare record. Day counters belong to [day] and start over on a new day. */
    class User {
        /** Business days the user signed in on. */
        val signedDays: java.util.TreeSet<LocalDate> = java.util.TreeSet()
        /** Coins the sign-in of each day gave. */
        val signInCoins = HashMap<LocalDate, Long>()
        /** Business days whose sign-in coins a reward ad doubled. */
        val doubledDays = HashSet<LocalDate>()
        var day: LocalDate = LocalDate.MIN
        /** Task id → completions on [day]. */
        val completedToday = HashMap<String, Int>()
        /** Task id → completions ever (for [Task.totalLimit]). */
        val completedTotal = HashMap<String, Int>()
        var watchedSecondsToday = 0
        var watchRewardGranted = false
        /** Ad session nonces already turned into a task reward. */
        val usedNonces = HashSet<String>()
        /** Activity id → claims. */
        val activityClaims = HashMap<String, Int>()
        /** The user whose invite code this user entered. */
        var inviter: String? = null
    }

    private val users = ConcurrentHashMap<String, User>()

    /** The user's record with its day counters moved to today. Callers lock the record. */
    fun user(userId: String): User = users.getOrPut(userId) { User() }.also { user ->
        synchronized(user) {
            val today = today()
            if (user.day != today) {
                user.day = today
                user.completedToday.clear()
                user.watchedSecondsToday = 0
                user.watchRewardGranted = false
            }
        }
    }

    // ---- sign-in ----

    /** Consecutive signed days ending today (or yesterday, while today is not signed yet). */
    fun streak(user: User): Int {
        var day = if (today() in user.signedDays) today() else today().minusDays(1)
        var count = 0
        while (day in user.signedDays) {
            count++
            day = day.minusDays(1)
        }
        return count
    }

    /** Coins for the [streakDay]-th day of a streak: the 7-day ladder repeats. */
    fun signInReward(streakDay: Int): Long = SIGN_IN_LADDER[(streakDay - 1).mod(SIGN_IN_LADDER.size)]

    /**
     * Doubles today's sign-in for a reward ad watched for it: credits the coins today's sign-in gave once
     * more, once a day. Nothing when today is not signed in yet.
     */
    fun doubleSignIn(userId: String) {
        val user = user(userId)
        val coins = synchronized(user) {
            val today = today()
            user.signInCoins[today]?.takeIf { user.doubledDays.add(today) }
        } ?: return
        addCoins(userId, coins, LEDGER_SIGN_IN, "签到奖励", "看视频奖励翻倍")
    }

    // ---- rewards ----

    fun addCoins(userId: String, amount: Long, type: Int, typeName: String, remark: String) {
        member.addCoins(userId, amount, type, typeName, remark)
    }

    /** Adds VIP time to the user's current paid level, or starts the basic paid level. */
    fun grantVipHours(userId: String, hours: Double) {
        val wallet = member.wallet(userId)
        val level = if (member.isVip(wallet)) wallet.levelId else member.levels.first { !it.isFree }.levelId
        member.grantVip(userId, level, (hours * HOUR_MS).toLong())
    }

    fun wallet(userId: String): MemberState.Wallet = member.wallet(userId)

    fun isVip(userId: String): Boolean = member.isVip(member.wallet(userId))

    fun levelName(userId: String): String = member.level(member.wallet(userId).levelId)?.name.orEmpty()

    fun paidLevels(): List<MemberState.Level> = member.levels.filter { !it.isFree }

    // ---- coin exchange plans ----

    class Plan(val id: String, val levelId: String, val days: Int, val coinPrice: Int, val originalPrice: Int, val badge: String)

    val plans: List<Plan> by lazy {
        paidLevels().flatMapIndexed { index, level ->
            val dayPrice = 100 * (index + 1)
            listOf(
                Plan("p${level.levelId}-1", level.levelId, 1, dayPrice, dayPrice, ""),
                Plan("p${level.levelId}-7", level.levelId, 7, dayPrice * 6, dayPrice * 7, "热门"),
                Plan("p${level.levelId}-30", level.levelId, 30, dayPrice * 20, dayPrice * 30, "超值"),
            )
        }
    }

    // ---- welfare activities ----

    class Activity(
        val id: String,
        val title: String,
        val subtitle: String,
        val activityType: Int,
        val rewardType: Int,
        val rewardAmount: Int,
        val totalQuota: Int,
        val perUserLimit: Int,
        val startAt: Long,
        val endAt: Long,
        val promoCode: String? = null,
    ) {
        var claimedTotal = 0
    }

    val activities: List<Activity> = System.currentTimeMillis().let { start ->
        listOf(
            Activity("a-newbie", "新人福利", "登录即可领取1天VIP", ACTIVITY_CLAIM, ACTIVITY_REWARD_VIP_DAYS, 1, 0, 1, start - DAY_MS, start + 30 * DAY_MS),
            Activity("a-coins", "限量金币礼包", "每人限领一次，先到先得", ACTIVITY_CLAIM, ACTIVITY_REWARD_COIN, 200, 3, 1, start - DAY_MS, start + 30 * DAY_MS),
            Activity(
                "a-code", "兑换码福利", "输入兑换码领取3天VIP", ACTIVITY_PROMO_CODE, ACTIVITY_REWARD_VIP_DAYS, 3, 0, 1,
                start - DAY_MS, start + 30 * DAY_MS, promoCode = "MYUKO2026",
            ),
            Activity("a-ended", "开服庆典", "活动已结束", ACTIVITY_CLAIM, ACTIVITY_REWARD_COIN, 500, 0, 1, start - 10 * DAY_MS, start - DAY_MS),
        )
    }

    fun activity(id: String?): Activity? = activities.firstOrNull { it.id == id }

    /** Users who entered each inviter's code here (inviter id → invitees). */
    val invitees = ConcurrentHashMap<String, MutableSet<String>>()

    companion object {
        val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")
        const val HOUR_MS = 3_600_000L
        const val DAY_MS = 24 * HOUR_MS

        const val TYPE_SIGN_IN = 1
        const val TYPE_WATCH_AD = 2
        const val TYPE_SHARE = 3
        const val TYPE_INVITE = 5
        const val TYPE_REGISTER = 8
        const val TYPE_WATCH_DURATION = 10

        const val REWARD_COIN = 1
        const val REWARD_VIP_HOURS = 2

        const val ACTIVITY_CLAIM = 1
        const val ACTIVITY_PROMO_CODE = 2
        const val ACTIVITY_REWARD_COIN = 1
        const val ACTIVITY_REWARD_VIP_DAYS = 2

        /** Coins for days 1..7 of a sign-in streak. */
        val SIGN_IN_LADDER = listOf(10L, 20L, 30L, 40L, 50L, 60L, 100L)

        const val WATCH_DURATION_CODE = "watch_duration"
        const val WATCH_TARGET_SECONDS = 30 * 60
        const val WATCH_REWARD_COINS = 50L

        /** The most one report may add: the player reports at most 90 s per heartbeat. */
        const val WATCH_REPORT_MAX_SECONDS = 120

        const val INVITER_REWARD_COINS = 100L
        const val INVITEE_REWARD_VIP_DAYS = 3

        const val PRIVILEGE_SUPPLY_CODE = "privilege_supply"

        // Coin ledger types.
        const val LEDGER_SIGN_IN = 2
        const val LEDGER_TASK = 1
        const val LEDGER_EXCHANGE = 4
        const val LEDGER_ACTIVITY = 5
        const val LEDGER_INVITE = 6
    }
}
