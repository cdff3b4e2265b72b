/*
 * Stand-in API server (not the project's code): the account area's endpoints. Registration and
 * login with RSA-encrypted password fields, e-mailed codes (read from the state instead of a
 * mailbox), tokens that expire and rotate, password reset and change, e-mail binding, profile and
 * preset avatars, slider-captcha challenges, devices with heartbeat, feedback conversations and
 * crash reports, each computed from the request and [AccountState].
 */
package com.yy.myuko.stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.header
import io.ktor.server.plugins.origin
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

private const val AUTH = "/api/v1/app/client/auth"
private const val DEVICE = "/api/v1/app/client/device"
private const val FEEDBACK = "/api/v1/app/client/feedback"

/** Business code of a request held until a slider captcha is solved. */
const val CHALLENGE_REQUIRED = 4030

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

/**
 * The user signed in on this call, or null (anonymous, unknown, ended or expired token). Other
 * areas use it to tell readers apart.
 */
fun AccountState.userIdOf(call: ApplicationCall): String? = sessionOf(call)?.userId

private fun AccountState.sessionOf(call: ApplicationCall): AccountState.Session? {
    val token = call.request.headers["Authorization"]?.removePrefix("Bearer ")?.trim() ?: return null
    val session = sessionsByAccess[token] ?: return null
    return session.takeIf { it.accessExpiresAt > now() }
}

/**
 * The session of a signed-in call; otherwise answers 401 (4012 for an expired token, an ended session's own code,
 * 4013 for an unknown token) and gives null. Every area's signed-in routes check the session with it.
 */
suspend fun AccountState.requireSession(call: ApplicationCall): AccountState.Session? {
    val token = call.request.headers["Authorization"]?.removePrefix("Bearer ")?.trim()
    val session = token?.let { sessionsByAccess[it] }
    val (code, message) = when {
        token == null -> 401 to "请先登录"
        session != null && session.accessExpiresAt > now() -> return session
        session != null -> 4012 to "登录已过期"
        else -> revokedAccess[token] ?: (4013 to "登录凭证无效")
    }
    call.response.header("WWW-Authenticate", "Bearer")
    call.fail(code, message, HttpStatusCode.Unauthorized)
    return null
}

/** Asks for a slider captcha unless the call carries a token from one solved for [purpose]. */
private suspend fun AccountState.passChallenge(call: ApplicationCall, purpose: String): Boolean {
    if (consumeChallengeToken(call.request.headers["X-Challenge-Token"], purpose)) return true
    val challengeId = openChallenge(purpose)
    call.replyChallenge(challengeId)
    return false
}

private suspend fun ApplicationCall.replyChallenge(challengeId: String) {
    val body = buildJsonObject {
        put("code", CHALLENGE_REQUIRED)
        put("msg", "请完成安全验证")
        putJsonObject("data") {
            put("challengeId", challengeId)
            put("challengeType", "slider")
        }
    }
    respondText(body.toString(), ContentType.Application.Json)
}

/** The password rule message, or null when [password] satisfies the policy. */
private fun passwordProblem(password: String): String? = when {
    password.length < 8 -> "密码长度不能少于8个字符"
    password.length > 32 -> "密码长度不能超过32个字符"
    password.any { it.isWhitespace() } -> "密码不能包含空格"
    password.none { it.isLetter() } -> "密码须包含字母"
    password.none { it.isDigit() } -> "密码须包含数字"
    else -> null
}

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

private fun sessionJson(session: AccountState.Session) = buildJsonObject {
    put("token", session.accessToken)
    put("refreshToken", session.refreshToken)
    put("expireTime", session.accessExpiresAt)
    put("refreshExpireTime", session.refreshExpiresAt)
    put("userId", session.userId)
}

/** [path] as an absolute URL of this server, as the request reached it. */
private fun ApplicationCall.urlOf(path: String): String {
    val origin = request.origin
    return "${origin.scheme}://${origin.serverHost}:${origin.serverPort}$path"
}

private fun ApplicationCall.avatarUrl(avatarId: String) = urlOf("$AUTH/avatar/$avatarId.png")

fun Routing.accountRoutes(state: ServerState) {
    val account = state.account

    get("$AUTH/encryptKey") {
        call.ok(buildJsonObject { put("publicKey", account.issueKey()) })
    }

    get("$AUTH/passwordPolicy") {
        call.ok(
            buildJsonObject {
                put("minLength", 8)
                put("maxLength", 32)
                put("requireLetter", true)
                put("requireNumber", true)
                put("requireSpecial", false)
            },
        )
    }

    get("$AUTH/listEmailWhitelist") {
        call.ok(buildJsonObject { put("list", JsonArray(AccountState.EMAIL_WHITELIST.map(::JsonPrimitive))) })
    }

    post("$AUTH/sendVerifyCode") {
        val body = call.jsonBody()
        val email = body.str("email")?.trim().orEmpty()
        val type = body.int("codeType") ?: 0
        if (!account.isIssuedKey(body.str("publicKey"))) return@post call.fail(400, "请求已失效，请重试")
        if (!EMAIL.matches(email)) return@post call.fail(400, "邮箱格式不正确")
        val owner = account.findByEmail(email)
        when (type) {
            AccountState.CODE_REGISTER -> {
                if (AccountState.EMAIL_WHITELIST.none { email.endsWith(it, ignoreCase = true) }) {
                    return@post call.fail(400, "暂不支持此邮箱后缀")
                }
                if (owner != null) return@post call.fail(409, "该邮箱已注册")
            }
            AccountState.CODE_RESET_PASSWORD, AccountState.CODE_DEVICE_MANAGE ->
                if (owner == null) return@post call.fail(404, "该邮箱未注册")
            AccountState.CODE_BIND_EMAIL -> if (owner != null) return@post call.fail(409, "该邮箱已被其他账号绑定")
            else -> return@post call.fail(400, "验证码类型错误")
        }
        val last = account.codes[email.lowercase() to type]
        val waited = last?.let { (account.now() - it.sentAt) / 1000 } ?: Long.MAX_VALUE
        if (waited < AccountState.CODE_COOLDOWN_SECONDS) {
            return@post call.fail(429, "发送过于频繁，请${AccountState.CODE_COOLDOWN_SECONDS - waited}秒后再试")
        }
        val recent = account.codeSendTimes[email.lowercase()].orEmpty().count { account.now() - it < 60 * 60 * 1000L }
        if (recent >= AccountState.CODES_BEFORE_CHALLENGE && !account.passChallenge(call, "sendVerifyCode")) return@post
        account.sendCode(email, type)
        call.ok(
            buildJsonObject {
                put("cooldown", AccountState.CODE_COOLDOWN_SECONDS)
                put("message", "验证码已发送至 $email")
            },
        )
    }

    post("$AUTH/register") {
        val body = call.jsonBody()
        val key = body.str("publicKey").orEmpty()
        val email = body.str("email")?.trim().orEmpty()
        val password = body.str("password")?.let { account.decrypt(key, it) }
        val confirm = body.str("confirmPassword")?.let { account.decrypt(key, it) }
        if (password == null || confirm == null) return@post call.fail(400, "请求已失效，请重试")
        if (AccountState.EMAIL_WHITELIST.none { email.endsWith(it, ignoreCase = true) }) {
            return@post call.fail(400, "暂不支持此邮箱后缀")
        }
        if (account.findByEmail(email) != null) return@post call.fail(409, "该邮箱已注册")
        passwordProblem(password)?.let { return@post call.fail(400, it) }
        if (password != confirm) return@post call.fail(400, "两次输入的密码不一致")
        if (!account.consumeCode(email, AccountState.CODE_REGISTER, body.str("verifyCode").orEmpty())) {
            return@post call.fail(400, "验证码错误或已过期")
        }
        val invitation = body.str("invitationCode")?.trim()?.takeIf { it.isNotEmpty() }
        val inviter = invitation?.let { code -> account.users.values.firstOrNull { it.inviteCode == code } }
        val user = account.createUser(email, password, body.str("username"), invitedBy = inviter?.id)
        val session = account.openSession(user.id)
        call.ok(
            buildJsonObject {
                sessionJson(session).forEach { (k, v) -> put(k, v) }
                if (invitation != null && inviter == null) put("warning", "邀请码无效，已跳过")
                put("message", "注册成功")
            },
        )
    }

    post("$AUTH/login") {
        val body = call.jsonBody()
        val accountName = body.str("account")?.trim().orEmpty()
        val password = body.str("password")?.let { account.decrypt(body.str("publicKey").orEmpty(), it) }
            ?: return@post call.fail(400, "请求已失效，请重试")
        val failures = account.loginFailures[accountName.lowercase()] ?: 0
        if (failures >= AccountState.LOGIN_FAILURES_BEFORE_CHALLENGE && !account.passChallenge(call, "login")) return@post
        val user = account.findByAccount(accountName)
        if (user == null || user.password != password) {
            account.loginFailures[accountName.lowercase()] = failures + 1
            return@post call.fail(400, "账号或密码错误")
        }
        account.loginFailures.remove(accountName.lowercase())
        call.ok(sessionJson(account.openSession(user.id)))
    }

    post("$AUTH/refreshToken") {
        val body = call.jsonBody()
        val old = account.sessionsByRefresh[body.str("refreshToken").orEmpty()]
        if (old == null || old.refreshExpiresAt <= account.now()) {
            return@post call.fail(401, "登录已失效，请重新登录", HttpStatusCode.Unauthorized)
        }
        // Rotation: the old pair stops working once the new one is handed out; a late call with the old access
        // token is answered as expired, so the client renews again rather than being logged out.
        account.endSession(old, 4012, "登录已过期")
        val session = account.openSession(old.userId, old.deviceId)
        call.ok(
            buildJsonObject {
                put("token", session.accessToken)
                put("refreshToken", session.refreshToken)
                put("expireTime", session.accessExpiresAt)
                put("refreshExpireTime", session.refreshExpiresAt)
            },
        )
    }

    post("$AUTH/exchangeLegacyToken") {
        val userId = account.legacyTokens.remove(call.jsonBody().str("legacyToken").orEmpty())
            ?: return@post call.fail(400, "旧版登录信息已失效，请重新登录")
        call.ok(sessionJson(account.openSession(userId)))
    }

    post("$AUTH/resetPassword") {
        val body = call.jsonBody()
        val key = body.str("publicKey").orEmpty()
        val email = body.str("email")?.trim().orEmpty()
        val password = body.str("newPassword")?.let { account.decrypt(key, it) }
        val confirm = body.str("confirmPassword")?.let { account.decrypt(key, it) }
        if (password == null || confirm == null) return@post call.fail(400, "请求已失效，请重试")
        val user = account.findByEmail(email) ?: return@post call.fail(404, "该邮箱未注册")
        passwordProblem(password)?.let { return@post call.fail(400, it) }
        if (password != confirm) return@post call.fail(400, "两次输入的密码不一致")
        if (!account.consumeCode(email, AccountState.CODE_RESET_PASSWORD, body.str("verifyCode").orEmpty())) {
            return@post call.fail(400, "验证码错误或已过期")
        }
        user.password = password
        account.endSessions(user.id, 4011, "密码已重置，请重新登录")
        call.ok(buildJsonObject { put("message", "密码已重置") })
    }

    post("$AUTH/changePassword") {
        val session = account.requireSession(call) ?: return@post
        val body = call.jsonBody()
        val key = body.str("publicKey").orEmpty()
        val old = body.str("oldPassword")?.let { account.decrypt(key, it) }
        val password = body.str("newPassword")?.let { account.decrypt(key, it) }
        val confirm = body.str("confirmPassword")?.let { account.decrypt(key, it) }
        if (old == null || password == null || confirm == null) return@post call.fail(400, "请求已失效，请重试")
        val user = account.users.getValue(session.userId)
        if (user.password != old) return@post call.fail(400, "原密码错误")
        passwordProblem(password)?.let { return@post call.fail(400, it) }
        if (password != confirm) return@post call.fail(400, "两次输入的密码不一致")
        if (password == old) return@post call.fail(400, "新密码不能与原密码相同")
        user.password = password
        account.endSessions(user.id, 4011, "密码已修改，请重新登录")
        call.ok(buildJsonObject { put("message", "密码已修改，请重新登录") })
    }

    post("$AUTH/bindingEmail") {
        val session = account.requireSession(call) ?: return@post
        val body = call.jsonBody()
        val email = body.str("email")?.trim().orEmpty()
        if (!EMAIL.matches(email)) return@post call.fail(400, "邮箱格式不正确")
        val owner = account.findByEmail(email)
        if (owner != null && owner.id != session.userId) return@post call.fail(409, "该邮箱已被其他账号绑定")
        if (!account.consumeCode(email, AccountState.CODE_BIND_EMAIL, body.str("verifyCode").orEmpty())) {
            return@post call.fail(400, "验证码错误或已过期")
        }
        account.users.getValue(session.userId).email = email
        call.ok(buildJsonObject { put("email", email) })
    }

    get("$AUTH/userStatus") {
        val session = account.requireSession(call) ?: return@get
        val user = account.users.getValue(session.userId)
        // Anything unread in the message centre, or an unread reply to feedback.
        val inbox = state.member.inbox(user.id)
        val unread = synchronized(state.member) { inbox.notices.any { !it.read } || inbox.feed.any { !it.read } }
        call.ok(
            buildJsonObject {
                put("needBindEmail", user.email.isEmpty())
                put("hasNewMessages", unread || account.feedback.values.any { it.userId == user.id && it.unreadReplies > 0 })
            },
        )
    }

    post("$AUTH/userInfo") {
        val session = account.requireSession(call) ?: return@post
        val user = account.users.getValue(session.userId)
        call.ok(
            buildJsonObject {
                put("id", user.id)
                put("name", user.name)
                put("email", user.email)
                put("phone", "")
                put("avatar", user.avatar)
                put("showBindEmailBtn", user.email.isEmpty())
                put("status", 1)
                put("sex", user.sex)
                put("birthday", user.birthday)
                put("titles", JsonArray(emptyList()))
            },
        )
    }

    post("$AUTH/defaultAvatars") {
        val body = call.jsonBody()
        val pageIndex = (body.int("pageIndex") ?: 1).coerceAtLeast(1)
        val pageSize = (body.int("pageSize") ?: 50).coerceIn(1, 100)
        val all = AccountState.PRESET_AVATARS.entries.toList()
        val page = all.drop((pageIndex - 1) * pageSize).take(pageSize)
        call.ok(
            buildJsonObject {
                put(
                    "list",
                    JsonArray(
                        page.map { (id, name) ->
                            buildJsonObject {
                                put("id", id)
                                put("url", call.avatarUrl(id))
                                put("name", name)
                            }
                        },
                    ),
                )
                putJsonObject("pageinfo") {
                    put("total", all.size)
                    put("pages", (all.size + pageSize - 1) / pageSize)
                }
            },
        )
    }

    post("$AUTH/updateProfile") {
        val session = account.requireSession(call) ?: return@post
        val body = call.jsonBody()
        val user = account.users.getValue(session.userId)
        val name = body.str("name")?.trim()
        if (name != null && (name.isEmpty() || name.length > 16)) return@post call.fail(400, "昵称长度为1-16个字符")
        val sex = body.int("sex")
        if (sex != null && sex !in 0..2) return@post call.fail(400, "性别参数错误")
        val birthday = body.str("birthday")
        if (birthday != null && birthday.isNotEmpty() && runCatching { java.time.LocalDate.parse(birthday) }.isFailure) {
            return@post call.fail(400, "生日格式不正确")
        }
        val avatarId = body.str("avatarId")
        if (avatarId != null && avatarId !in AccountState.PRESET_AVATARS) return@post call.fail(400, "头像不存在")
        name?.let { user.name = it }
        sex?.let { user.sex = it }
        birthday?.let { user.birthday = it }
        if (avatarId != null) {
            user.avatarId = avatarId
            user.avatar = call.avatarUrl(avatarId)
        } else {
            body.str("avatar")?.let { user.avatar = it }
        }
        call.ok(buildJsonObject { put("id", user.id) })
    }

    get("$AUTH/avatar/{id}.png") {
        val id = call.parameters["id"].orEmpty()
        if (id !in AccountState.PRESET_AVATARS) return@get call.fail(404, "not found", HttpStatusCode.NotFound)
        val hue = (id.drop(1).toIntOrNull() ?: 0) / 12f
        call.respondBytes(png(96, 96) { g -> g.color = Color.getHSBColor(hue, 0.5f, 0.9f); g.fillOval(0, 0, 96, 96) }, ContentType.Image.PNG)
    }

    // ---- slider captcha ----

    post("$AUTH/generateCaptcha") {
        val body = call.jsonBody()
        val width = (body.int("width") ?: 300).coerceIn(160, 600)
        val height = (body.int("height") ?: 150).coerceIn(80, 300)
        val size = height / 3
        val captcha = AccountState.Captcha(
            captchaId = account.nextId("cap"),
            width = width,
            height = height,
            x = Random.nextInt(size + 10, width - size - 10),
            y = Random.nextInt(5, height - size - 5),
            size = size,
        )
        account.captchas[captcha.captchaId] = captcha
        call.ok(
            buildJsonObject {
                put("captchaId", captcha.captchaId)
                put("backgroundImage", call.urlOf("$AUTH/captcha/${captcha.captchaId}/background.png"))
                put("sliderImage", call.urlOf("$AUTH/captcha/${captcha.captchaId}/slider.png"))
                put("sliderY", captcha.y)
            },
        )
    }

    get("$AUTH/captcha/{id}/{part}") {
        val captcha = account.captchas[call.parameters["id"].orEmpty()]
            ?: return@get call.fail(404, "not found", HttpStatusCode.NotFound)
        val bytes = if (call.parameters["part"] == "slider.png") {
            png(captcha.size, captcha.size) { g -> g.color = Color(60, 140, 230); g.fillRect(0, 0, captcha.size, captcha.size) }
        } else {
            png(captcha.width, captcha.height) { g ->
                g.color = Color(230, 236, 245); g.fillRect(0, 0, captcha.width, captcha.height)
                g.color = Color(90, 90, 90); g.fillRect(captcha.x, captcha.y, captcha.size, captcha.size)
            }
        }
        call.respondBytes(bytes, ContentType.Image.PNG)
    }

    post("$AUTH/verifyCaptcha") {
        val body = call.jsonBody()
        val challengeId = body.str("challengeId").orEmpty()
        val captcha = account.captchas.remove(body.str("captchaId").orEmpty())
            ?: return@post call.fail(400, "验证码已过期")
        if (!account.challenges.containsKey(challengeId)) return@post call.fail(400, "验证已过期")
        val x = body.str("captchaCode")?.toIntOrNull() ?: return@post call.fail(400, "验证失败")
        if (abs(x - captcha.x) > CAPTCHA_TOLERANCE) return@post call.fail(400, "验证失败，请重试")
        val token = "ct-" + java.util.UUID.randomUUID()
        account.challengeTokens[token] = challengeId
        call.ok(buildJsonObject { put("token", token) })
    }

    // ---- devices ----

    post("$DEVICE/heartbeat") {
        val body = call.jsonBody()
        val deviceId = body.str("deviceId")?.takeIf { it.isNotBlank() } ?: return@post call.fail(400, "缺少设备标识")
        // A device nobody is signed in on beats anonymously; a signed-in one is checked like any call.
        if (call.request.headers["Authorization"] == null) {
            return@post call.ok(
                buildJsonObject {
                    put("serverTime", account.now())
                    put("onlineCount", 0)
                },
            )
        }
        val session = account.requireSession(call) ?: return@post
        val own = account.devicesOf(session.userId)
        val device = own.firstOrNull { it.deviceId == deviceId }
        if (device == null && own.size >= AccountState.MAX_DEVICES) {
            account.endSession(session, 4017, "登录设备数已达上限")
            return@post call.fail(4017, "登录设备数已达上限，请在其他设备上移除后再登录")
        }
        val current = device ?: AccountState.Device(
            id = account.nextId("d"),
            userId = session.userId,
            deviceId = deviceId,
            deviceName = "",
            deviceModel = "",
            os = "",
            osVersion = "",
            appVersion = "",
            lastSeen = 0L,
            // The first device of an account is its primary device.
            isPrimary = own.isEmpty(),
        ).also { account.devices[it.id] = it }
        current.deviceName = body.str("deviceName").orEmpty()
        current.deviceModel = body.str("deviceModel").orEmpty()
        current.os = body.str("platform").orEmpty()
        current.osVersion = body.str("osVersion").orEmpty()
        current.appVersion = body.str("appVersion").orEmpty()
        current.lastSeen = account.now()
        session.deviceId = deviceId
        call.ok(
            buildJsonObject {
                put("serverTime", account.now())
                put("onlineCount", account.devicesOf(session.userId).count(account::isOnline))
            },
        )
    }

    post("$DEVICE/list") {
        val session = account.requireSession(call) ?: return@post
        val own = account.devicesOf(session.userId).sortedByDescending { it.lastSeen }
        call.ok(
            buildJsonObject {
                put(
                    "devices",
                    JsonArray(
                        own.map { d ->
                            buildJsonObject {
                                put("id", d.id)
                                put("deviceId", d.deviceId)
                                put("deviceName", d.deviceName)
                                put("deviceModel", d.deviceModel)
                                put("os", d.os)
                                put("osVersion", d.osVersion)
                                put("isPrimary", if (d.isPrimary) 1 else 0)
                                put("isCurrent", d.deviceId == session.deviceId)
                                put("isOnline", account.isOnline(d))
                                put("lastLogin", d.lastSeen)
                            }
                        },
                    ),
                )
                put("onlineCount", own.count(account::isOnline))
                put("maxDevices", AccountState.MAX_DEVICES)
                put("maxConcurrent", AccountState.MAX_CONCURRENT)
            },
        )
    }

    post("$DEVICE/delete") {
        val session = account.requireSession(call) ?: return@post
        val key = call.jsonBody().str("deviceId").orEmpty()
        val device = account.devicesOf(session.userId).firstOrNull { it.id == key || it.deviceId == key }
            ?: return@post call.fail(404, "设备不存在")
        if (device.deviceId == session.deviceId) return@post call.fail(400, "不能移除当前设备")
        account.devices.remove(device.id)
        account.endSessions(session.userId, 4011, "该设备已被移出登录设备列表", deviceId = device.deviceId)
        call.ok(buildJsonObject { put("deviceId", device.deviceId) })
    }

    post("$DEVICE/setPrimary") {
        val session = account.requireSession(call) ?: return@post
        val body = call.jsonBody()
        val key = body.str("deviceId").orEmpty()
        val user = account.users.getValue(session.userId)
        if (user.email.isEmpty()) return@post call.fail(400, "请先绑定邮箱")
        val own = account.devicesOf(session.userId)
        val device = own.firstOrNull { it.id == key || it.deviceId == key } ?: return@post call.fail(404, "设备不存在")
        if (!account.consumeCode(user.email, AccountState.CODE_DEVICE_MANAGE, body.str("verifyCode").orEmpty())) {
            return@post call.fail(400, "验证码错误或已过期")
        }
        own.forEach { it.isPrimary = it === device }
        call.ok(buildJsonObject { put("deviceId", device.deviceId) })
    }

    // ---- feedback ----

    post("$FEEDBACK/types") {
        call.ok(
            buildJsonObject {
                put(
                    "list",
                    JsonArray(
                        AccountState.FEEDBACK_TYPES.map { (id, name) ->
                            buildJsonObject {
                                put("id", id)
                                put("name", name)
                            }
                        },
                    ),
                )
            },
        )
    }

    post("$FEEDBACK/submit") {
        val session = account.requireSession(call) ?: return@post
        val body = call.jsonBody()
        val type = body.int("type")?.takeIf { it in AccountState.FEEDBACK_TYPES } ?: return@post call.fail(400, "请选择反馈类型")
        val content = body.str("content")?.trim().orEmpty()
        if (content.isEmpty()) return@post call.fail(400, "请填写反馈内容")
        if (content.length > 500) return@post call.fail(400, "反馈内容不能超过500字")
        val item = AccountState.Feedback(
            id = account.nextId("f"),
            userId = session.userId,
            type = type,
            content = content,
            createdAt = account.now(),
            status = AccountState.FEEDBACK_PENDING,
            deviceModel = body.str("device_model").orEmpty(),
            source = body.str("source").orEmpty(),
            clientErrorLog = body.str("client_error_log").orEmpty(),
        )
        account.feedback[item.id] = item
        // Support acknowledges every new feedback.
        account.adminReply(item.id, "您好，已收到您的「${AccountState.FEEDBACK_TYPES.getValue(type)}」反馈，我们会尽快处理。")
        call.ok(buildJsonObject { put("id", item.id) })
    }

    post("$FEEDBACK/list") {
        val session = account.requireSession(call) ?: return@post
        val body = call.jsonBody()
        val pageIndex = (body.int("pageIndex") ?: 1).coerceAtLeast(1)
        val pageSize = (body.int("pageSize") ?: 20).coerceIn(1, 100)
        val own = account.feedback.values.filter { it.userId == session.userId }.sortedByDescending { it.createdAt }
        call.ok(
            buildJsonObject {
                put("total", own.size)
                put(
                    "list",
                    JsonArray(
                        own.drop((pageIndex - 1) * pageSize).take(pageSize).map { f ->
                            buildJsonObject {
                                put("id", f.id)
                                put("typeId", f.type)
                                put("typeName", AccountState.FEEDBACK_TYPES.getValue(f.type))
                                put("content", f.content)
                                put("status", f.status)
                                put("hasUnreadReply", f.unreadReplies > 0)
                                put("replyCount", f.replies.size)
                                put("createdAt", f.createdAt)
                                f.replies.lastOrNull()?.let { put("lastReplyAt", it.createdAt) }
                            }
                        },
                    ),
                )
            },
        )
    }

    post("$FEEDBACK/replies") {
        val session = account.requireSession(call) ?: return@post
        val body = call.jsonBody()
        val item = account.feedback[body.str("feedbackId").orEmpty()]?.takeIf { it.userId == session.userId }
            ?: return@post call.fail(404, "反馈不存在")
        val pageIndex = (body.int("pageIndex") ?: 1).coerceAtLeast(1)
        val pageSize = (body.int("pageSize") ?: 20).coerceIn(1, 100)
        // Newest first: a chat shows the first page at the bottom and pages back in time.
        val replies = synchronized(item) {
            item.unreadReplies = 0
            item.replies.reversed()
        }
        val user = account.users.getValue(session.userId)
        call.ok(
            buildJsonObject {
                put(
                    "list",
                    JsonArray(
                        replies.drop((pageIndex - 1) * pageSize).take(pageSize).map { r ->
                            buildJsonObject {
                                put("id", r.id)
                                put("senderType", if (r.fromAdmin) 2 else 1)
                                put("senderName", if (r.fromAdmin) r.senderName else user.name)
                                put("senderAvatar", if (r.fromAdmin) "" else user.avatar)
                                put("contentType", 1)
                                put("content", r.content)
                                put("images", JsonArray(emptyList()))
                                put("createdAt", r.createdAt)
                            }
                        },
                    ),
                )
                putJsonObject("pageinfo") {
                    put("total", replies.size)
                    put("pages", (replies.size + pageSize - 1) / pageSize)
                }
                putJsonObject("feedback") {
                    put("id", item.id)
                    put("type", item.type)
                    put("typeName", AccountState.FEEDBACK_TYPES.getValue(item.type))
                    put("content", item.content)
                    put("status", item.status)
                    put("createdAt", item.createdAt)
                }
            },
        )
    }

    post("$FEEDBACK/reply") {
        val session = account.requireSession(call) ?: return@post
        val body = call.jsonBody()
        val item = account.feedback[body.str("feedback_id").orEmpty()]?.takeIf { it.userId == session.userId }
            ?: return@post call.fail(404, "反馈不存在")
        val content = body.str("content")?.trim().orEmpty()
        if (content.isEmpty()) return@post call.fail(400, "回复内容不能为空")
        val reply = AccountState.Reply(account.nextId("r"), fromAdmin = false, senderName = "", content = content, createdAt = account.now())
        synchronized(item) { item.replies += reply }
        call.ok(buildJsonObject { put("id", reply.id) })
    }

    // ---- crash reports ----

    post("/api/v1/app/client/diagnostic/crash") {
        val body = call.jsonBody()
        val crashId = body.str("crashId").orEmpty()
        val exceptionClass = body.str("exceptionClass").orEmpty()
        if (crashId.isBlank() || exceptionClass.isBlank() || body.str("stackTrace").isNullOrBlank()) {
            return@post call.fail(400, "崩溃日志不完整")
        }
        if (body.str("stackTrace").orEmpty().length > MAX_STACK_TRACE) return@post call.fail(413, "崩溃日志过大")
        val report = account.crashReports.computeIfAbsent(crashId) {
            AccountState.CrashReport(account.nextId("c"), crashId, exceptionClass, account.now())
        }
        call.ok(
            buildJsonObject {
                put("reportId", report.reportId)
                put("accepted", true)
            },
        )
    }
}

private const val CAPTCHA_TOLERANCE = 6

private const val MAX_STACK_TRACE = 64 * 1024

private fun png(width: Int, height: Int, draw: (java.awt.Graphics2D) -> Unit): ByteArray {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    val g = image.createGraphics()
    try {
        draw(g)
    } finally {
        g.dispose()
    }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}
