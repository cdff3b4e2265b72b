/*
 * Stand-in API server (not the project's code): the account area's state. Users and their
 * passwords, e-mailed codes, sessions with expiring access and refresh tokens, one-time RSA keys
 * for password fields, slider-captcha challenges, devices, feedback conversations and crash reports.
 */
package com.yy.myuko.stub.server

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import kotlin.random.Random

class AccountState {

    /** Added to the wall clock; tests move time forward with it. */
    @Volatile
    var clockOffsetMs: Long = 0L

    fun now(): Long = System.currentTimeMillis() + clockOffsetMs

    var accessTtlMs: Long = 2 * 60 * 60 * 1000L
    var refreshTtlMs: Long = 30 * 24 * 60 * 60 * 1000L

    private val seq = AtomicLong(1000)
    fun nextId(prefix: String): String = prefix + seq.incrementAndGet()

    // ---- users ----

    class User(
        val id: String,
        @Volatile var email: String,
        val username: String?,
        @Volatile var password: String,
        @Volatile var name: String,
        @Volatile var avatarId: String = "",
        @Volatile var avatar: String = "",
        @Volatile var sex: Int = 0,
        @Volatile var birthday: String = "",
        val inviteCode: String,
        val invitedBy: String? = null,
    )

    val users = ConcurrentHashMap<String, User>()

    fun findByAccount(account: String): User? {
        val key = account.trim()
        return users.values.firstOrNull {
            it.email.equals(key, ignoreCase = true) && it.email.isNotEmpty() || it.username == key
        }
    }

    fun findByEmail(email: String): User? =
        users.values.firstOrNull { it.email.isNotEmpty() && it.email.equals(email.trim(), ignoreCase = true) }

    fun createUser(email: String, password: String, username: String? = null, invitedBy: String? = null): User {
        val id = nextId("u")
        val user = User(
            id = id,
            email = email,
            username = username,
            password = password,
            name = username ?: "用户${id.takeLast(4)}",
            inviteCode = "INV$id",
            invitedBy = invitedBy,
        )
        users[id] = user
        return user
    }

    /** Tokens an older app version left on devices, mapped to their user. */
    val legacyTokens = ConcurrentHashMap<String, String>()

    /** An account from the old app (no e-mail bound) and the token its client kept. */
    fun createLegacyUser(username: String, password: String): Pair<User, String> {
        val user = createUser(email = "", password = password, username = username)
        val token = "legacy-" + UUID.randomUUID()
        legacyTokens[token] = user.id
        return user to token
    }

    /** Consecutive failed logins per account; a challenge is required from [LOGIN_FAILURES_BEFORE_CHALLENGE]. */
    val loginFailures = ConcurrentHashMap<String, Int>()

    // ---- one-time keys for password fields ----

    private val keys = ConcurrentHashMap<String, KeyPair>()

    fun issueKey(): String {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val publicKey = Base64.getEncoder().encodeToString(pair.public.encoded)
        keys[publicKey] = pair
        return publicKey
    }

    fun isIssuedKey(publicKey: String?): Boolean = publicKey != null && keys.containsKey(publicKey)

    /** The plain text of a field encrypted with an issued key, or null when it cannot be read. */
    fun decrypt(publicKey: String, cipherText: String): String? {
        val pair = keys[publicKey] ?: return null
        return runCatching {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, pair.private)
            cipher.doFinal(Base64.getDecoder().decode(cipherText)).decodeToString()
        }.getOrNull()
    }

    // ---- e-mailed codes ----

    class SentCode(val code: String, val sentAt: Long, val expiresAt: Long)

    /** (e-mail in lower case, code type) → the last code sent. */
    val codes = ConcurrentHashMap<Pair<String, Int>, SentCode>()

    /** E-mail → times codes were sent to it, for the challenge rule. */
    val codeSendTimes = ConcurrentHashMap<String, MutableList<Long>>()

    /** The code last sent to [email] for [type] (what the mail would have shown). */
    fun lastCode(email: String, type: Int): String? = codes[email.lowercase() to type]?.code

    fun sendCode(email: String, type: Int): SentCode {
        val code = SentCode(
            code = Random.nextInt(0, 1_000_000).toString().padStart(6, '0'),
            sentAt = now(),
            expiresAt = now() + CODE_TTL_MS,
        )
        codes[email.lowercase() to type] = code
        codeSendTimes.getOrPut(email.lowercase()) { mutableListOf() }.add(now())
        return code
    }

    /** Checks and uses up the code; a wrong code leaves it valid. */
    fun consumeCode(email: String, type: Int, code: String): Boolean {
        val key = email.lowercase() to type
        val sent = codes[key] ?: return false
        if (sent.expiresAt < now() || sent.code != code.trim()) return false
        codes.remove(key)
        return true
    }

    // ---- sessions ----

    class Session(
        val userId: String,
        val accessToken: String,
        val refreshToken: String,
        val accessExpiresAt: Long,
        val refreshExpiresAt: Long,
        @Volatile var deviceId: String? = null,
    )

    val sessionsByAccess = ConcurrentHashMap<String, Session>()
    val sessionsByRefresh = ConcurrentHashMap<String, Session>()

    /** Access tokens that were ended, with the business code and message a request with them gets. */
    val revokedAccess = ConcurrentHashMap<String, Pair<Int, String>>()

    fun openSession(userId: String, deviceId: String? = null): Session {
        val session = Session(
            userId = userId,
            accessToken = "at-" + UUID.randomUUID(),
            refreshToken = "rt-" + UUID.randomUUID(),
            accessExpiresAt = now() + accessTtlMs,
            refreshExpiresAt = now() + refreshTtlMs,
            deviceId = deviceId,
        )
        sessionsByAccess[session.accessToken] = session
        sessionsByRefresh[session.refreshToken] = session
        return session
    }

    fun endSession(session: Session, code: Int, message: String) {
        sessionsByAccess.remove(session.accessToken)
        sessionsByRefresh.remove(session.refreshToken)
        revokedAccess[session.accessToken] = code to message
    }

    /** Ends every session of [userId] (all, or those on [deviceId]). */
    fun endSessions(userId: String, code: Int, message: String, deviceId: String? = null) {
        sessionsByAccess.values
            .filter { it.userId == userId && (deviceId == null || it.deviceId == deviceId) }
            .forEach { endSession(it, code, message) }
    }

    // ---- slider captcha challenges ----

    class Captcha(val captchaId: String, val width: Int, val height: Int, val x: Int, val y: Int, val size: Int)

    val captchas = ConcurrentHashMap<String, Captcha>()

    /** Open challenges: id → what they guard. */
    val challenges = ConcurrentHashMap<String, String>()

    /** Tokens from solved captchas → their challenge; each lets one request through. */
    val challengeTokens = ConcurrentHashMap<String, String>()

    fun openChallenge(purpose: String): String {
        val id = nextId("ch")
        challenges[id] = purpose
        return id
    }

    fun consumeChallengeToken(token: String?, purpose: String): Boolean {
        if (token == null) return false
        val challengeId = challengeTokens.remove(token) ?: return false
        return challenges.remove(challengeId) == purpose
    }

    // ---- devices ----

    class Device(
        val id: String,
        val userId: String,
        val deviceId: String,
        @Volatile var deviceName: String,
        @Volatile var deviceModel: String,
        @Volatile var os: String,
        @Volatile var osVersion: String,
        @Volatile var appVersion: String,
        @Volatile var lastSeen: Long,
        @Volatile var isPrimary: Boolean,
    )

    val devices = ConcurrentHashMap<String, Device>()

    fun devicesOf(userId: String): List<Device> = devices.values.filter { it.userId == userId }

    fun isOnline(device: Device): Boolean = now() - device.lastSeen <= ONLINE_WINDOW_MS

    // ---- feedback ----

    class Reply(
        val id: String,
        val fromAdmin: Boolean,
        val senderName: String,
        val content: String,
        val createdAt: Long,
    )

    class Feedback(
        val id: String,
        val userId: String,
        val type: Int,
        val content: String,
        val createdAt: Long,
        @Volatile var status: Int,
        val replies: MutableList<Reply> = mutableListOf(),
        /** Admin replies the user has not opened yet. */
        @Volatile var unreadReplies: Int = 0,
        val deviceModel: String = "",
        /** Where the feedback was written from, and the error the app attached. */
        val source: String = "",
        val clientErrorLog: String = "",
    )

    val feedback = ConcurrentHashMap<String, Feedback>()

    /** Support staff answering a feedback. */
    fun adminReply(feedbackId: String, content: String): Reply? {
        val item = feedback[feedbackId] ?: return null
        val reply = Reply(nextId("r"), fromAdmin = true, senderName = "官方客服", content = content, createdAt = now())
        synchronized(item) {
            item.replies += reply
            item.unreadReplies += 1
            item.status = FEEDBACK_PROCESSING
        }
        return reply
    }

    // ---- crash reports ----

    class CrashReport(val reportId: String, val crashId: String, val exceptionClass: String, val receivedAt: Long)

    /** crashId → the report; a report sent again keeps its first receipt. */
    val crashReports = ConcurrentHashMap<String, CrashReport>()

    companion object {
        const val CODE_TTL_MS = 10 * 60 * 1000L
        const val CODE_COOLDOWN_SECONDS = 60
        const val CODES_BEFORE_CHALLENGE = 3
        const val LOGIN_FAILURES_BEFORE_CHALLENGE = 3
        const val ONLINE_WINDOW_MS = 10 * 60 * 1000L
        const val MAX_DEVICES = 5
        const val MAX_CONCURRENT = 3
        const val FEEDBACK_PENDING = 0
        const val FEEDBACK_PROCESSING = 1

        const val CODE_REGISTER = 1
        const val CODE_RESET_PASSWORD = 2
        const val CODE_BIND_EMAIL = 3
        const val CODE_DEVICE_MANAGE = 4

        val EMAIL_WHITELIST = listOf("@gmail.com", "@yahoo.com", "@outlook.com", "@qq.com", "@163.com")

        val FEEDBACK_TYPES = linkedMapOf(1 to "求片需求", 2 to "功能建议", 3 to "播放问题", 4 to "Bug反馈", 5 to "其他")

        /** Preset avatars: id → name. */
        val PRESET_AVATARS = (1..12).associate { "a$it" to "头像$it" }
    }
}
