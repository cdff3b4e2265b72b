/*
 * Stand-in API server (not the project's code): the welfare area's routes: daily sign-in and its
 * reward preview, the task centre (list, config, completion, share reports, watch-time progress),
 * coin-to-VIP plans and exchange, welfare activities and their claims, invite info and binding.
 * Each reply is computed from the request and WelfareServerState; rewards go to the member wallet.
 */
package com.yy.myuko.stub.server

import com.yy.myuko.stub.server.WelfareServerState.Companion.ACTIVITY_PROMO_CODE
import com.yy.myuko.stub.server.WelfareServerState.Companion.ACTIVITY_REWARD_VIP_DAYS
import com.yy.myuko.stub.server.WelfareServerState.Companion.DAY_MS
import com.yy.myuko.stub.server.WelfareServerState.Companion.INVITEE_REWARD_VIP_DAYS
import com.yy.myuko.stub.server.WelfareServerState.Companion.INVITER_REWARD_COINS
import com.yy.myuko.stub.server.WelfareServerState.Companion.LEDGER_ACTIVITY
import com.yy.myuko.stub.server.WelfareServerState.Companion.LEDGER_EXCHANGE
import com.yy.myuko.stub.server.WelfareServerState.Companion.LEDGER_INVITE
import com.yy.myuko.stub.server.WelfareServerState.Companion.LEDGER_SIGN_IN
import com.yy.myuko.stub.server.WelfareServerState.Companion.LEDGER_TASK
import com.yy.myuko.stub.server.WelfareServerState.Companion.PRIVILEGE_SUPPLY_CODE
import com.yy.myuko.stub.server.WelfareServerState.Companion.REWARD_COIN
import com.yy.myuko.stub.server.WelfareServerState.Companion.REWARD_VIP_HOURS
import com.yy.myuko.stub.server.WelfareServerState.Companion.TYPE_INVITE
import com.yy.myuko.stub.server.WelfareServerState.Companion.TYPE_REGISTER
import com.yy.myuko.stub.server.WelfareServerState.Companion.TYPE_SHARE
import com.yy.myuko.stub.server.WelfareServerState.Companion.TYPE_SIGN_IN
import com.yy.myuko.stub.server.WelfareServerState.Companion.TYPE_WATCH_AD
import com.yy.myuko.stub.server.WelfareServerState.Companion.TYPE_WATCH_DURATION
import com.yy.myuko.stub.server.WelfareServerState.Companion.WATCH_REPORT_MAX_SECONDS
import com.yy.myuko.stub.server.WelfareServerState.Companion.WATCH_REWARD_COINS
import com.yy.myuko.stub.server.WelfareServerState.Companion.WATCH_TARGET_SECONDS
import io.ktor.http.ContentType
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.post
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

private const val VIP_CENTER = "/api/v1/app/client/vipCenter"
private const val WELFARE = "/api/v1/app/client/welfare"

/** Business error codes of this area. */
private const val ALREADY_DONE = 4009
private const val NOT_FOUND = 4040
private const val NOT_ALLOWED = 4003
private const val NOT_ENOUGH_COINS = 4002

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

/** The signed-in user, or null after answering as the account routes do. */
private suspend fun ServerState.signedIn(call: ApplicationCall): String? = account.requireSession(call)?.userId

/** A success envelope whose `msg` the app shows (the subscribe reply). */
private suspend fun ApplicationCall.okWithMessage(message: String, data: JsonElement) {
    val body = buildJsonObject {
        put("code", SUCCESS_CODE)
        put("msg", message)
        put("data", data)
    }
    respondText(body.toString(), ContentType.Application.Json)
}

private fun Double.amountText(): String = if (this == toLong().toDouble()) toLong().toString() else toString()

private fun rewardText(rewardType: Int, amount: Double): String =
    if (rewardType == REWARD_VIP_HOURS) "${amount.amountText()}小时会员" else "${amount.amountText()}金币"

fun Routing.welfareRoutes(state: ServerState) {
    val welfare = state.welfare

    /** Credits a task reward of [amount] and returns its text. */
    fun grant(userId: String, rewardType: Int, amount: Double, remark: String): String {
        if (rewardType == REWARD_VIP_HOURS) {
            welfare.grantVipHours(userId, amount)
        } else {
            welfare.addCoins(userId, amount.toLong(), LEDGER_TASK, "任务奖励", remark)
        }
        return rewardText(rewardType, amount)
    }

    /** The reward of the next completion: a ladder task pays its next step. */
    fun nextReward(task: WelfareServerState.Task, done: Int): Double =
        task.steps.getOrNull(done)?.first ?: task.rewardAmount

    fun taskJson(task: WelfareServerState.Task, user: WelfareServerState.User?): JsonObject {
        val done = user?.let {
            when (task.taskType) {
                TYPE_SIGN_IN -> if (welfare.today() in it.signedDays) 1 else 0
                TYPE_WATCH_DURATION -> if (it.watchRewardGranted) 1 else 0
                else -> if (task.totalLimit > 0) it.completedTotal[task.id] ?: 0 else it.completedToday[task.id] ?: 0
            }
        } ?: 0
        val limit = if (task.totalLimit > 0) task.totalLimit else task.dailyLimit
        val completed = limit > 0 && done >= limit
        return buildJsonObject {
            put("id", task.id)
            put("name", task.name)
            put("tag", task.tag)
            put("taskType", task.taskType)
            task.taskCode?.let { put("taskCode", it) }
            put("rewardType", task.rewardType)
            put("rewardAmount", task.rewardAmount)
            put("dailyLimit", task.dailyLimit)
            put("totalLimit", task.totalLimit)
            put("description", task.description)
            put("sortOrder", welfare.tasks.indexOf(task))
            put("status", if (completed) 1 else 0)
            put("completedCount", done)
            if (task.steps.isNotEmpty()) {
                putJsonObject("progress") {
                    put("current", done.coerceAtMost(task.steps.size))
                    put("total", task.steps.size)
                }
                putJsonArray("steps") {
                    task.steps.forEachIndexed { index, (amount, milestone) ->
                        addJsonObject {
                            put("index", index + 1)
                            putJsonObject("reward") {
                                put("type", if (task.rewardType == REWARD_VIP_HOURS) "vipHours" else "coin")
                                put("amount", amount)
                            }
                            put("milestone", milestone)
                            put(
                                "status",
                                when {
                                    index < done -> "claimed"
                                    index == done && user != null -> "claimable"
                                    else -> "locked"
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    fun watchProgressJson(user: WelfareServerState.User, counted: Boolean) = buildJsonObject {
        put("watchedSeconds", user.watchedSecondsToday)
        put("targetSeconds", WATCH_TARGET_SECONDS)
        put("granted", user.watchRewardGranted)
        put("rewardType", REWARD_COIN)
        put("rewardAmount", WATCH_REWARD_COINS)
        put("counted", counted)
    }

    // ---- sign-in ----

    post("$VIP_CENTER/signIn/rewardPreview") {
        val userId = state.signedIn(call) ?: return@post
        val user = welfare.user(userId)
        val reply = synchronized(user) {
            val signedToday = welfare.today() in user.signedDays
            val streak = welfare.streak(user)
            // Today's place in the 7-day cycle, and how many of the cycle's days are signed.
            val currentDay = if (signedToday) (streak - 1) % 7 + 1 else streak % 7 + 1
            val signedInCycle = if (signedToday) currentDay else currentDay - 1
            buildJsonObject {
                putJsonArray("days") {
                    (1..7).forEach { day ->
                        addJsonObject {
                            put("day", day)
                            put("coins", welfare.signInReward(day))
                            put("signed", day <= signedInCycle)
                        }
                    }
                }
                put("continuousSignDays", streak)
                put("todaySigned", signedToday)
                put("currentDay", currentDay)
                // The next sign-in extends the streak by one day, whether that is today or tomorrow.
                put("nextReward", welfare.signInReward(streak + 1))
                put("ladderMode", "cycle")
                put("cycleDays", 7)
                user.signInCoins[welfare.today()]?.let { put("todaySignCoin", it) }
                put("todaySignCoinKnown", signedToday)
            }
        }
        call.ok(reply)
    }

    post("$VIP_CENTER/task/signIn") {
        val userId = state.signedIn(call) ?: return@post
        val user = welfare.user(userId)
        val result = synchronized(user) {
            val today = welfare.today()
            if (today in user.signedDays) return@synchronized null
            user.signedDays += today
            val streak = welfare.streak(user)
            val coins = welfare.signInReward(streak)
            user.signInCoins[today] = coins
            streak to coins
        } ?: return@post call.fail(ALREADY_DONE, "今日已签到")
        val (streak, coins) = result
        welfare.addCoins(userId, coins, LEDGER_SIGN_IN, "签到奖励", "连续签到第${streak}天")
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "签到成功，获得${coins}金币")
                put("rewardAmount", coins)
                put("newSignDays", streak)
            },
        )
    }

    // ---- task centre ----

    post("$VIP_CENTER/task/list") {
        val userId = state.account.userIdOf(call)
        val user = userId?.let { welfare.user(it) }
        val body = call.jsonBody()
        val only = body.str("taskId")
        val reply = run {
            synchronized(user ?: welfare) {
                val wallet = userId?.let { welfare.wallet(it) }
                val vip = userId != null && welfare.isVip(userId)
                val cheapest = welfare.plans.minByOrNull { it.coinPrice }
                buildJsonObject {
                    put("coinBalance", wallet?.coins ?: 0L)
                    put("vipStatus", if (vip) 1 else 0)
                    put("vipLabel", if (vip) welfare.levelName(userId!!) else "")
                    put("vipExpireTime", if (vip) Instant.ofEpochMilli(wallet!!.expireAt!!).toString() else "")
                    put("redeemTargetCoins", cheapest?.coinPrice ?: 0)
                    put("redeemTargetLabel", cheapest?.let { "${it.days}天会员" }.orEmpty())
                    putJsonArray("tasks") {
                        welfare.tasks.filter { (only == null || it.id == only) && it.taskCode != PRIVILEGE_SUPPLY_CODE }.forEach { add(taskJson(it, user)) }
                    }
                    put("todaySigned", user != null && welfare.today() in user.signedDays)
                    val streak = user?.let { welfare.streak(it) } ?: 0
                    put("currentSignDays", streak)
                    put("continuousSignDays", streak)
                    put("viewCredit", 0)
                }
            }
        }
        call.ok(reply)
    }

    post("$VIP_CENTER/task/config") {
        val code = call.jsonBody().str("taskCode")
        val task = welfare.task(null, code)
        val reply = when {
            code == PRIVILEGE_SUPPLY_CODE && task != null -> buildJsonObject {
                put("found", true)
                put("taskCode", code)
                put("status", 1)
                put("rewardType", task.rewardType)
                put("rewardAmount", task.rewardAmount.toLong())
                put(
                    "extendConfig",
                    buildJsonObject {
                        put("popupEnabled", true)
                        putJsonArray("effectivePages") { add(JsonPrimitive("home")); add(JsonPrimitive("video_detail")) }
                        put("popupDailyCap", task.dailyLimit)
                        put("dismissCooldownHours", 24)
                        putJsonObject("sceneCooldown") {
                            put("home", "per_launch")
                            put("videoDetail", "per_video")
                        }
                    }.toString(),
                )
            }
            task != null -> buildJsonObject {
                put("found", true)
                put("taskCode", task.taskCode)
                put("status", 1)
                put("rewardType", task.rewardType)
                put("rewardAmount", task.rewardAmount.toLong())
                put("extendConfig", "")
            }
            else -> buildJsonObject { put("found", false) }
        }
        call.ok(reply)
    }

    post("$VIP_CENTER/task/complete") {
        val userId = state.signedIn(call) ?: return@post
        val body = call.jsonBody()
        val task = welfare.task(body.str("taskId"), body.str("taskCode"))
            ?: return@post call.fail(NOT_FOUND, "任务不存在")
        val nonce = body.str("nonce")
        val user = welfare.user(userId)
        val outcome: Pair<Int, String> = synchronized(user) {
            val doneToday = user.completedToday[task.id] ?: 0
            val doneTotal = user.completedTotal[task.id] ?: 0
            when {
                task.taskType == TYPE_SIGN_IN -> NOT_ALLOWED to "请在签到弹窗中签到"
                task.taskType == TYPE_SHARE || task.taskType == TYPE_INVITE || task.taskType == TYPE_WATCH_DURATION ->
                    NOT_ALLOWED to "完成任务后奖励自动发放"
                task.totalLimit > 0 && doneTotal >= task.totalLimit -> ALREADY_DONE to "奖励已领取"
                task.dailyLimit > 0 && doneToday >= task.dailyLimit -> ALREADY_DONE to "今日次数已用完"
                task.taskType == TYPE_WATCH_AD -> {
                    // An ad task pays once per ad session: the nonce must be this user's watched ad.
                    val session = nonce?.let { state.ads.session(it) }
                    val claim = session?.claim
                    when {
                        nonce == null || session == null || session.viewer != userId -> NOT_ALLOWED to "广告会话无效"
                        nonce in user.usedNonces -> ALREADY_DONE to "奖励已领取"
                        claim == null || claim.status == "rejected" || claim.status == "expired" ->
                            NOT_ALLOWED to "广告未看完，奖励未发放"
                        claim.taskCode != null && claim.taskCode != task.taskCode -> NOT_ALLOWED to "广告会话不属于该任务"
                        else -> {
                            user.usedNonces += nonce
                            0 to ""
                        }
                    }
                }
                task.taskType == TYPE_REGISTER -> 0 to ""
                else -> NOT_ALLOWED to "任务暂不可完成"
            }.also { (code, _) ->
                if (code == 0) {
                    user.completedToday[task.id] = doneToday + 1
                    user.completedTotal[task.id] = doneTotal + 1
                }
            }
        }
        if (outcome.first != 0) return@post call.fail(outcome.first, outcome.second)
        val done = synchronized(user) { user.completedToday.getValue(task.id) }
        val amount = nextReward(task, done - 1)
        val reward = grant(userId, task.rewardType, amount, task.name)
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "任务完成，获得$reward")
                put("rewardType", task.rewardType)
                put("rewardAmount", amount)
                put("viewCredit", 0)
            },
        )
    }

    post("$VIP_CENTER/task/reportShare") {
        val userId = state.signedIn(call) ?: return@post
        val platform = call.jsonBody().str("platform")
        if (platform.isNullOrBlank()) return@post call.fail(NOT_ALLOWED, "分享平台不能为空")
        val task = welfare.tasks.first { it.taskType == TYPE_SHARE }
        val user = welfare.user(userId)
        val counted = synchronized(user) {
            val done = user.completedToday[task.id] ?: 0
            (done < task.dailyLimit).also { if (it) user.completedToday[task.id] = done + 1 }
        }
        if (!counted) return@post call.fail(ALREADY_DONE, "今日分享奖励已达上限")
        val reward = grant(userId, task.rewardType, task.rewardAmount, "分享到$platform")
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "分享成功，获得$reward")
                put("rewardType", task.rewardType)
                put("rewardAmount", task.rewardAmount)
                put("viewCredit", 0)
            },
        )
    }

    post("$VIP_CENTER/task/watch-progress") {
        val userId = state.signedIn(call) ?: return@post
        val body = call.jsonBody()
        val seconds = body.int("position") ?: 0
        val sessionId = body.str("sessionId")
        val user = welfare.user(userId)
        var grantNow = false
        val reply = synchronized(user) {
            // A report counts when it names a session and adds a plausible stretch of watching.
            val counted = !sessionId.isNullOrBlank() && seconds in 1..WATCH_REPORT_MAX_SECONDS
            if (counted) user.watchedSecondsToday += seconds
            if (!user.watchRewardGranted && user.watchedSecondsToday >= WATCH_TARGET_SECONDS) {
                user.watchRewardGranted = true
                grantNow = true
            }
            watchProgressJson(user, counted)
        }
        if (grantNow) welfare.addCoins(userId, WATCH_REWARD_COINS, LEDGER_TASK, "任务奖励", "观看时长奖励")
        call.ok(reply)
    }

    post("$VIP_CENTER/task/watch-progress/status") {
        val userId = state.signedIn(call) ?: return@post
        val user = welfare.user(userId)
        call.ok(synchronized(user) { watchProgressJson(user, counted = false) })
    }

    // ---- coin → VIP exchange ----

    post("$VIP_CENTER/plans") {
        val userId = state.account.userIdOf(call)
        val wallet = userId?.let { welfare.wallet(it) }
        val vip = userId != null && welfare.isVip(userId)
        call.ok(
            buildJsonObject {
                put("currentVipLevelId", if (vip) wallet!!.levelId else "")
                put("currentVipExpireAt", if (vip) Instant.ofEpochMilli(wallet!!.expireAt!!).toString() else "")
                putJsonArray("groups") {
                    welfare.paidLevels().forEach { level ->
                        addJsonObject {
                            put("name", level.name)
                            put("levelId", level.levelId)
                            put("maxDevices", level.maxDevices)
                            put("maxConcurrentDevices", level.maxConcurrent)
                            put("dailyDownloadLimit", level.dailyDownloadLimit)
                            putJsonArray("plans") {
                                welfare.plans.filter { it.levelId == level.levelId }.forEach { plan ->
                                    addJsonObject {
                                        put("id", plan.id)
                                        put("vipLevelId", plan.levelId)
                                        put("durationHours", plan.days * 24)
                                        put("coinPrice", plan.coinPrice)
                                        put("originalPrice", plan.originalPrice)
                                        put("salePrice", plan.coinPrice)
                                        put("badgeText", plan.badge)
                                        put("name", "${level.name}${plan.days}天")
                                        put("originalDuration", plan.days)
                                        put("originalUnit", "day")
                                        put("originalUnitLabel", "天")
                                    }
                                }
                            }
                        }
                    }
                }
            },
        )
    }

    post("$VIP_CENTER/subscribe") {
        val userId = state.signedIn(call) ?: return@post
        val body = call.jsonBody()
        val plan = welfare.plans.firstOrNull { it.id == body.str("planId") }
            ?: return@post call.fail(NOT_FOUND, "套餐不存在")
        if (body.int("payMethod") != PAY_WITH_COINS) return@post call.fail(NOT_ALLOWED, "不支持的支付方式")
        val wallet = welfare.wallet(userId)
        val paid = synchronized(state.member) {
            (wallet.coins >= plan.coinPrice).also {
                if (it) welfare.addCoins(userId, -plan.coinPrice.toLong(), LEDGER_EXCHANGE, "兑换会员", "兑换${plan.days}天会员")
            }
        }
        if (!paid) return@post call.fail(NOT_ENOUGH_COINS, "金币不足")
        state.member.grantVip(userId, plan.levelId, plan.days * DAY_MS)
        call.okWithMessage("兑换成功", buildJsonObject { put("orderId", "o-" + UUID.randomUUID()) })
    }

    // ---- welfare activities ----

    post("$WELFARE/hub") {
        val userId = state.account.userIdOf(call)
        val user = userId?.let { welfare.user(it) }
        val list = welfare.activities.map { activity ->
            val claims = user?.let { synchronized(it) { it.activityClaims[activity.id] } } ?: 0
            buildJsonObject {
                put("id", activity.id)
                put("title", activity.title)
                put("subtitle", activity.subtitle)
                put("activityType", activity.activityType)
                put("rewardType", activity.rewardType)
                put("rewardAmount", activity.rewardAmount)
                put("totalQuota", activity.totalQuota)
                put("remainingQuota", synchronized(activity) { (activity.totalQuota - activity.claimedTotal).coerceAtLeast(0) })
                put("perUserLimit", activity.perUserLimit)
                put("startAt", activity.startAt)
                put("endAt", activity.endAt)
                put("claimed", claims >= activity.perUserLimit)
                put("claimCount", claims)
            }
        }
        call.ok(
            buildJsonObject {
                put("activities", kotlinx.serialization.json.JsonArray(list))
                put("totalActivities", list.size)
            },
        )
    }

    post("$WELFARE/claim") {
        val userId = state.signedIn(call) ?: return@post
        val body = call.jsonBody()
        val activity = welfare.activity(body.str("activityId")) ?: return@post call.fail(NOT_FOUND, "活动不存在")
        val now = welfare.now()
        if (now < activity.startAt) return@post call.fail(NOT_ALLOWED, "活动未开始")
        if (now > activity.endAt) return@post call.fail(NOT_ALLOWED, "活动已结束")
        if (activity.activityType == ACTIVITY_PROMO_CODE && body.str("stageId")?.trim() != activity.promoCode) {
            return@post call.fail(NOT_ALLOWED, "兑换码错误")
        }
        val user = welfare.user(userId)
        val problem = synchronized(user) {
            synchronized(activity) {
                val mine = user.activityClaims[activity.id] ?: 0
                when {
                    mine >= activity.perUserLimit -> "已领取过该活动奖励"
                    activity.totalQuota > 0 && activity.claimedTotal >= activity.totalQuota -> "名额已领完"
                    else -> {
                        user.activityClaims[activity.id] = mine + 1
                        activity.claimedTotal++
                        null
                    }
                }
            }
        }
        if (problem != null) return@post call.fail(ALREADY_DONE, problem)
        if (activity.rewardType == ACTIVITY_REWARD_VIP_DAYS) {
            welfare.grantVipHours(userId, activity.rewardAmount * 24.0)
        } else {
            welfare.addCoins(userId, activity.rewardAmount.toLong(), LEDGER_ACTIVITY, "活动奖励", activity.title)
        }
        call.ok(
            buildJsonObject {
                put("success", true)
                put("rewardType", activity.rewardType)
                put("rewardAmount", activity.rewardAmount)
                put("message", "领取成功")
            },
        )
    }

    // ---- invites ----

    fun inviterOf(userId: String): String? =
        synchronized(welfare.user(userId)) { welfare.user(userId).inviter } ?: state.account.users[userId]?.invitedBy

    post("$WELFARE/inviteInfo") {
        val userId = state.signedIn(call) ?: return@post
        val me = state.account.users[userId] ?: return@post call.fail(NOT_FOUND, "用户不存在")
        val inviter = inviterOf(userId)?.let { state.account.users[it] }
        val invited = state.account.users.values.count { it.invitedBy == userId } + (welfare.invitees[userId]?.size ?: 0)
        call.ok(
            buildJsonObject {
                put("activityTitle", "邀请好友得奖励")
                put("activitySubtitle", "好友填写你的邀请码，双方都有奖励")
                put("myInviteCode", me.inviteCode)
                put("myReferrer", inviter?.name.orEmpty())
                put("totalInvited", invited)
                put("hasBoundInviteCode", inviter != null)
                put("hasInviteActivity", true)
                put("inviterRewardType", REWARD_COIN)
                put("inviterRewardAmount", INVITER_REWARD_COINS)
                put("inviteeRewardType", ACTIVITY_REWARD_VIP_DAYS)
                put("inviteeRewardAmount", INVITEE_REWARD_VIP_DAYS)
            },
        )
    }

    post("$WELFARE/bindInviteCode") {
        val userId = state.signedIn(call) ?: return@post
        val code = call.jsonBody().str("inviteCode")?.trim().orEmpty()
        val inviter = state.account.users.values.firstOrNull { it.inviteCode.equals(code, ignoreCase = true) }
        val user = welfare.user(userId)
        val problem = synchronized(user) {
            when {
                user.inviter != null || state.account.users[userId]?.invitedBy != null -> "已绑定过邀请码"
                inviter == null -> "邀请码不存在"
                inviter.id == userId -> "不能填写自己的邀请码"
                else -> {
                    user.inviter = inviter.id
                    null
                }
            }
        }
        if (problem != null) return@post call.fail(NOT_ALLOWED, problem)
        welfare.invitees.getOrPut(inviter!!.id) { java.util.concurrent.ConcurrentHashMap.newKeySet() } += userId
        val inviterRecord = welfare.user(inviter.id)
        val inviteTask = welfare.tasks.first { it.taskType == TYPE_INVITE }
        synchronized(inviterRecord) {
            inviterRecord.completedToday[inviteTask.id] = (inviterRecord.completedToday[inviteTask.id] ?: 0) + 1
        }
        welfare.addCoins(inviter.id, INVITER_REWARD_COINS, LEDGER_INVITE, "邀请奖励", "邀请好友")
        welfare.grantVipHours(userId, INVITEE_REWARD_VIP_DAYS * 24.0)
        call.ok(
            buildJsonObject {
                put("success", true)
                put("message", "绑定成功，获得${INVITEE_REWARD_VIP_DAYS}天VIP")
            },
        )
    }
}

/** The coin pay method the app sends with an exchange. */
private const val PAY_WITH_COINS = 3
