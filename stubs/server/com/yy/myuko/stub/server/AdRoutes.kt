/*
 * Stand-in API server (not the project's code): the ad endpoints. Slots, signature and config gate
 * each show by the viewer's daily quota per slot; config hands out the session nonce that the claim
 * spends; reports and observability events are filed under their session; a reward slot's claim made for
 * no task (the sign-in dialog's ad), once granted, doubles today's sign-in coins. Requests are read the
 * way the app's AdApi sends them: the slot code travels as `appId` (signature, config) or
 * `idempotencyKey` (claim) or `userId` (status), the signature as `adId` (reports), the nonce as
 * `adId` (claim).
 */
package com.yy.myuko.stub.server

import io.ktor.server.application.ApplicationCall
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

fun Routing.adRoutes(state: ServerState) {
    val ads = state.ads

    get("/api/ads/slots") {
        val viewer = state.viewerOf(call)
        call.ok(buildJsonObject {
            put("slots", buildJsonArray { ads.slots.values.forEach { add(ads.slotItem(viewer, it)) } })
        })
    }

    get("/api/ads/signature") {
        val viewer = state.viewerOf(call)
        val slot = ads.slots[call.request.queryParameters["appId"]]
        if (slot == null) {
            call.ok(buildJsonObject { put("shouldShow", false); put("denyReason", "unknown_slot") })
            return@get
        }
        val remaining = ads.remaining(viewer, slot)
        val grant = ads.issueSignature(viewer, slot)
        call.ok(buildJsonObject {
            put("signature", grant.signature)
            put("expiresIn", 300)
            put("quotaExhausted", slot.shown && remaining == 0)
            put("remainingToday", remaining)
            put("shouldShow", slot.shown && remaining > 0)
            put("denyReason", if (!slot.shown) "slot_disabled" else if (remaining == 0) "quota_exhausted" else "")
            put("slotCode", slot.code)
            put("appSdkId", ads.appSdkId)
            put("placementId", slot.placementId)
            put("slotUpdatedAt", 0)
        })
    }

    get("/api/ads/config") {
        val viewer = state.viewerOf(call)
        val slot = ads.slots[call.request.queryParameters["appId"]]
        if (slot == null || !slot.shown) {
            call.ok(buildJsonObject { put("enable", false) })
            return@get
        }
        val session = ads.issueNonce(viewer, slot)
        call.ok(buildJsonObject {
            put("enable", true)
            put("platform", "tobid")
            put("placementId", slot.placementId)
            put("appKey", ads.appSdkId)
            put("nonce", session.nonce)
            put("rewardEligible", slot.isReward && viewer != AdState.GUEST)
            put("slots", JsonArray(listOf(ads.slotItem(viewer, slot))))
        })
    }

    post("/api/ads/reward/claim") {
        val body = call.jsonBody()
        val session = body.string("adId")?.let(ads::session)
        when {
            session == null -> call.fail(4004, "广告会话不存在")
            session.viewer != state.viewerOf(call) || session.slot != body.string("idempotencyKey") ->
                call.fail(4003, "广告会话不属于该请求")
            else -> {
                val claim = ads.claim(session, body.string("sessionId"))
                call.ok(ads.claimJson(claim, if (claim.status == "pending") "奖励确认中" else ""))
            }
        }
    }

    get("/api/ads/reward/status") {
        val viewer = state.viewerOf(call)
        val slot = ads.slots[call.request.queryParameters["userId"]]
        val session = slot?.let { ads.settleLatest(viewer, it) }
        val claim = session?.claim
        // A reward ad watched for no task is the sign-in dialog's: once granted, it doubles today's sign-in.
        if (slot?.isReward == true && claim?.status == "granted" && claim.taskCode.isNullOrEmpty()) {
            state.welfare.doubleSignIn(viewer)
        }
        call.ok(buildJsonObject {
            put("status", claim?.status ?: "unknown")
            put("retry", claim?.status == "pending")
            put("amount", if (claim?.status == "granted") AdState.REWARD_AMOUNT else 0)
            put("rewardType", AdState.REWARD_TYPE)
            put(
                "message",
                when (claim?.status) {
                    "rejected" -> "广告未看完，奖励未发放"
                    "expired" -> "奖励确认超时"
                    else -> ""
                },
            )
        })
    }

    post("/api/ads/reports/no-fill") {
        val body = call.jsonBody()
        val grant = body.string("adId")?.let(ads::grant)
        val status = when {
            grant == null || grant.slot != body.string("sessionId") -> "rejected"
            ads.remaining(grant.viewer, ads.slots.getValue(grant.slot)) == 0 -> "quotaExhausted"
            else -> "ok".also { grant.reports += "no-fill" }
        }
        call.ok(buildJsonObject { put("status", status) })
    }

    post("/api/ads/reports/close") {
        val body = call.jsonBody()
        val grant = body.string("adId")?.let(ads::grant)
        val status = when {
            grant == null || grant.slot != body.string("rewardId") -> "ignored"
            ads.isVerified(grant.signature) -> "alreadyVerified"
            else -> "ok".also { grant.reports += "close:${body.string("sessionId").orEmpty()}" }
        }
        call.ok(buildJsonObject { put("status", status) })
    }

    post("/api/observability/events") {
        val events = call.jsonBody()["events"] as? JsonArray
        val valid = events != null && events.isNotEmpty() && events.all {
            (it as? JsonObject)?.string("eventType") in AdState.EVENT_TYPES
        }
        if (valid) {
            events!!.forEach {
                val event = it as JsonObject
                ads.recordEvent(event.string("nonce"), event.string("signature"), event.string("eventType")!!)
            }
        }
        call.ok(buildJsonObject { put("status", if (valid) "ok" else "rejected") })
    }
}

/** Who is asking: the signed-in user, or a guest. */
private fun ServerState.viewerOf(call: ApplicationCall): String = account.userIdOf(call) ?: AdState.GUEST

private fun AdState.slotItem(viewer: String, slot: AdState.Slot) = buildJsonObject {
    val remaining = remaining(viewer, slot)
    put("code", slot.code)
    put("placementId", slot.placementId)
    put("placementIdPortrait", slot.placementIdPortrait)
    put("appSdkId", appSdkId)
    put("adType", slot.adType)
    put("shouldShow", slot.shown && remaining > 0)
    put("remainingToday", remaining)
    put("s2sVerify", slot.isReward)
}

private fun AdState.claimJson(claim: AdState.Claim, message: String) = buildJsonObject {
    put("status", claim.status)
    put("amount", if (claim.status == "granted") AdState.REWARD_AMOUNT else 0)
    put("rewardType", AdState.REWARD_TYPE)
    put("adToken", claim.adToken)
    put("message", message)
}

private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
