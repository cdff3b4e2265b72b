/*
 * Stand-in API server (not the project's code): the ad area's state. A small slot catalogue with a
 * daily quota per viewer and slot, the signatures and session nonces handed out, the claims made
 * with those nonces, and the ad events reported for each session. A reward slot's claim stays
 * pending until the session's reward was verified (a reported `reward_verify` event), then it is
 * granted and counts against the quota; a session that failed, or closed [CLOSE_GRACE_MS] ago
 * without a verification, is rejected, and one left unverified for [PENDING_EXPIRY_MS] expires.
 */
package com.yy.myuko.stub.server

import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class AdState {
    /** One configured slot. Banner and feed slots are listed but never shown. */
    class Slot(
        val code: String,
        val placementId: String,
        val placementIdPortrait: String,
        val adType: Int,
        val isReward: Boolean,
        val shown: Boolean,
        var dailyLimit: Int,
    )

    val appSdkId = "standin-tobid-app"

    val slots: Map<String, Slot> = listOf(
        Slot("splash", "sp-splash", "sp-splash-v", 0, false, true, 10),
        Slot("home.interstitial", "pl-home-int", "", 2, false, true, 5),
        Slot("player.interstitial", "pl-player-int", "pl-player-int-v", 2, false, true, 5),
        Slot("task.reward", "pl-task-reward", "pl-task-reward-v", 1, true, true, 3),
        Slot("player.preroll", "pl-preroll", "pl-preroll-v", 2, false, true, 10),
        Slot("player.switch_episode", "pl-switch", "", 2, false, true, 10),
        Slot("player.pause", "pl-pause", "", 2, false, true, 5),
        Slot("home.banner", "pl-home-banner", "", 3, false, false, 0),
        Slot("player.banner", "pl-player-banner", "", 3, false, false, 0),
        Slot("category.banner", "pl-category-banner", "", 3, false, false, 0),
        Slot("home.feed", "pl-home-feed", "", 4, false, false, 0),
        Slot("player.feed", "pl-player-feed", "", 4, false, false, 0),
    ).associateBy { it.code }

    /** An ad session: the nonce one config request handed out, its events and its claim. */
    class Session(val nonce: String, val viewer: String, val slot: String, val issuedAt: Long) {
        /** Reported event types with the time each arrived. */
        val events = mutableListOf<Pair<String, Long>>()
        var signature: String? = null
        var claim: Claim? = null
    }

    class Claim(val taskCode: String?, val adToken: String, var status: String, val claimedAt: Long)

    /** A signature handed out for one show of a slot. */
    class Grant(val signature: String, val viewer: String, val slot: String) {
        val reports = mutableListOf<String>()
    }

    private val sessions = ConcurrentHashMap<String, Session>()
    private val grants = ConcurrentHashMap<String, Grant>()
    private val used = ConcurrentHashMap<Triple<String, String, LocalDate>, Int>()
    private val latestClaim = ConcurrentHashMap<Pair<String, String>, Session>()

    /** Every event reported, in arrival order, as "nonce:eventType". */
    val reportedEvents: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    @Volatile var clockOffsetMs: Long = 0

    fun now(): Long = System.currentTimeMillis() + clockOffsetMs

    fun remaining(viewer: String, slot: Slot): Int =
        (slot.dailyLimit - (used[Triple(viewer, slot.code, LocalDate.now())] ?: 0)).coerceAtLeast(0)

    private fun countShow(viewer: String, slot: String) {
        used.merge(Triple(viewer, slot, LocalDate.now()), 1, Int::plus)
    }

    @Synchronized
    fun issueSignature(viewer: String, slot: Slot): Grant =
        Grant("sig-" + UUID.randomUUID(), viewer, slot.code).also { grants[it.signature] = it }

    @Synchronized
    fun issueNonce(viewer: String, slot: Slot): Session =
        Session("n-" + UUID.randomUUID(), viewer, slot.code, now()).also { sessions[it.nonce] = it }

    fun grant(signature: String): Grant? = grants[signature]

    fun session(nonce: String): Session? = sessions[nonce]

    /** Files a reported event under its session; false when the session is unknown. */
    @Synchronized
    fun recordEvent(nonce: String?, signature: String?, eventType: String): Boolean {
        reportedEvents += "${nonce.orEmpty()}:$eventType"
        val session = nonce?.let { sessions[it] } ?: return false
        session.events += eventType to now()
        if (signature != null && grants.containsKey(signature)) session.signature = signature
        return true
    }

    /**
     * Claims the reward of [session] once; repeating it returns the first claim. A non-reward slot
     * and a guest's claim are only recorded (counting the show); a reward slot's claim is pending.
     */
    @Synchronized
    fun claim(session: Session, taskCode: String?): Claim {
        session.claim?.let { return it }
        val slot = slots.getValue(session.slot)
        val status = if (slot.isReward && session.viewer != GUEST) "pending" else "recorded"
        if (status == "recorded") countShow(session.viewer, session.slot)
        return Claim(taskCode, "adt-" + UUID.randomUUID(), status, now()).also {
            session.claim = it
            latestClaim[session.viewer to session.slot] = session
        }
    }

    /** The viewer's latest claim on [slot], settled as far as its session's events allow. */
    @Synchronized
    fun settleLatest(viewer: String, slot: Slot): Session? {
        val session = latestClaim[viewer to slot.code] ?: return null
        val claim = session.claim ?: return null
        if (claim.status != "pending") return session
        val closedAt = session.events.firstOrNull { it.first == "close" }?.second
        claim.status = when {
            session.has(REWARD_VERIFY) && remaining(viewer, slot) == 0 -> "rejected"
            session.has(REWARD_VERIFY) -> "granted".also { countShow(viewer, slot.code) }
            session.has("error") -> "rejected"
            // Events arrive in any order: a close counts as unrewarded once the verification
            // has had time to arrive.
            closedAt != null && now() - closedAt > CLOSE_GRACE_MS -> "rejected"
            now() - claim.claimedAt > PENDING_EXPIRY_MS -> "expired"
            else -> "pending"
        }
        return session
    }

    /** Whether the session that used [signature] has had its reward verified. */
    fun isVerified(signature: String): Boolean =
        sessions.values.any { it.signature == signature && it.has(REWARD_VERIFY) }

    private fun Session.has(eventType: String) = events.any { it.first == eventType }

    companion object {
        const val GUEST = "guest"
        const val REWARD_VERIFY = "reward_verify"
        const val PENDING_EXPIRY_MS = 10_000L
        const val CLOSE_GRACE_MS = 2_000L
        const val REWARD_AMOUNT = 100L
        const val REWARD_TYPE = "coin"
        val EVENT_TYPES = setOf(
            "load", "impression", "click", "start", "first_quartile", "midpoint", "third_quartile",
            "complete", "skip", "close", "error", "reward_verify",
        )
    }
}
