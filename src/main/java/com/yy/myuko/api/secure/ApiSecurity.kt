/*
 * Defines a Ktor client plugin that adds app-id and platform headers to each outgoing request and,
 * when signing is on, adds a timestamp, a nonce and a signature built by ApiSignatureSigner. At
 * install time it throws if appId is blank, if deviceProvider is missing, or if signing is on but
 * no bootstrap state flow is set. A background coroutine passes server times from Ready states
 * into a TimeOffsetState. For each request, attribute keys and a path-prefix list decide how many
 * headers are added. The signing secret comes either from waiting for a usable bootstrap config
 * or, when an encryption SDK manager is set, from binding a security snapshot.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.api.secure.bootstrap.awaitUsableConfig
import com.yy.myuko.api.secure.bootstrap.BootstrapState
import com.yy.myuko.core.platform.logger

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.header
import io.ktor.http.encodedPath

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * These entries are matched with startsWith against the encoded path, so any path that begins with
 * one of them is sent without signature headers but still gets X-App-Id and X-Platform.
 */
private val SIGN_FREE_PATH_PREFIXES = listOf(
    "/api/v1/app/client/auth/bootstrap.jpg",
    "/api/v1/app/client/auth/negotiate",
    "/api/v1/user/encrypt-key",
    "/api/v1/user/login-config",
    "/api/v1/manage/no_auth/sys_admin/encrypt-key",
)

/** Ktor 客户端安全扩展：注入 X-App-Id/X-Platform，可选 X-Signature/X-Timestamp/X-Nonce。 */
@OptIn(ExperimentalUuidApi::class)
val apiSecurity: ClientPlugin<ApiSecurityConfig> = createClientPlugin("ApiSecurity", ::ApiSecurityConfig) {
    // install 阶段配置期校验：fail-fast
    val cfg = pluginConfig
    val enabled = cfg.enabled
    // When the plugin is disabled it registers no onRequest hook, so requests pass through
    // unchanged and the other config fields are never checked.
    if (!enabled) return@createClientPlugin

    if (cfg.appId.isBlank()) {
        throw IllegalArgumentException("ApiSecurity.appId 不能为空")
    }

    val deviceProvider = cfg.deviceProvider
        ?: throw IllegalArgumentException("ApiSecurity.deviceProvider 未注入")

    val log = logger("ApiSecurity")
    // This object is shared by the background collector and every request; until a Ready state
    // with a server time arrives, reads fall back to the local clock.
    val timeOffsetState = TimeOffsetState { System.currentTimeMillis() }

    // 签名开启时 bootstrapStateFlow 必须注入
    val stateFlow = if (cfg.signatureEnabled) {
        cfg.bootstrapStateFlow
            ?: throw IllegalArgumentException("signatureEnabled=true 时必须注入 ApiSecurity.bootstrapStateFlow")
    } else {
        null
    }
    // 后台采集 Ready 状态中的服务端时间，用于校正签名时间戳
    val pluginScope = if (stateFlow != null) {
        // The SupervisorJob is a child of the client's job, so cancelling the client's job cancels
        // the collector and any refresh launches, while a failed child does not cancel the others.
        val scope = CoroutineScope(
            client.coroutineContext + SupervisorJob(client.coroutineContext.job) + Dispatchers.Default,
        )
        // Ready states whose serverTimeMs is null are skipped, so the previous offset stays in
        // place.
        scope.launch {
            stateFlow.filterIsInstance<BootstrapState.Ready>()
                .map { ready -> ready.config.serverTimeMs }
                .collect { serverTimeMs -> serverTimeMs?.let { timeOffsetState.update(it) } }
        }
        scope
    } else {
        null
    }

    onRequest { request, _ ->
        // 1. skipSecurityKey 全跳过
        if (request.attributes.getOrNull(skipSecurityKey) == true) return@onRequest

        // 2. 公共 header（每请求注入，先 remove 再 header）。
        request.headers.remove("X-App-Id")
        request.headers.remove("X-Platform")
        // Because the old headers are removed first, each header keeps exactly one value, even if
        // the caller or an earlier pass already set one.
        request.header("X-App-Id", cfg.appId)
        request.header("X-Platform", deviceProvider.platform)

        // 3. 兼容回退：signatureEnabled=false → 不签名（仅注入公共 header）
        if (!cfg.signatureEnabled) return@onRequest
        // Unlike skipSecurityKey, this attribute still lets the common headers above be applied.
        if (request.attributes.getOrNull(skipSignatureKey) == true) return@onRequest

        // 4. 路径前缀命中 → 不签名（仅注入公共 header，保持等同 signatureEnabled=false 行为）
        val path = request.url.encodedPath
        if (SIGN_FREE_PATH_PREFIXES.any { path.startsWith(it) }) {
            log.d { "免签 path 命中：$path" }
            return@onRequest
        }

        // 5. 取签名密钥：无加密 SDK 时等待可用的 BootstrapConfig，否则绑定完整安全快照
        stateFlow ?: throw IllegalArgumentException(
            "signatureEnabled=true 时 bootstrapStateFlow 必须注入（install 阶段已校验）",
        )
        val encryptionSDKManager = cfg.encryptionSDKManager
        val caps = if (encryptionSDKManager == null) {
            // The lambda launches cfg.configRefreshFn in the plugin scope; a null result from the
            // wait becomes an ApiSecurityException that names the timeout and the path.
            stateFlow.awaitUsableConfig(cfg.bootstrapTimeoutMs) {
                pluginScope?.launch { cfg.configRefreshFn() }
            } ?: throw ApiSecurityException(
                "BootstrapConfig 不可用（离线快速失败或 ${cfg.bootstrapTimeoutMs}ms 内未就绪）path=$path",
            )
        } else {
            val activeSnapshot = bindActiveSecuritySnapshot(
                request,
                encryptionSDKManager,
                cfg.bootstrapTimeoutMs,
            )
            activeSnapshot?.config
                ?: throw ApiSecurityException(
                    "完整安全快照不可用（${cfg.bootstrapTimeoutMs}ms 内未就绪）path=$path",
                )
        }
        // If a Ready state reported 1_000_500 while the local clock read 1_000_000, the offset is
        // 500, so a later local reading of 2_000_000 signs with ts 2_000_500.
        val ts = timeOffsetState.correctedNow()
        // With the dashes removed, the nonce is the 32 hex characters of a random UUID.
        val nonce = Uuid.random().toString().replace("-", "")
        val sig = ApiSignatureSigner.sign(ts, nonce, cfg.appId, caps.signSecret)
        request.headers.remove("X-Signature")
        request.headers.remove("X-Timestamp")
        request.headers.remove("X-Nonce")
        request.header("X-Signature", sig)
        request.header("X-Timestamp", ts.toString())
        request.header("X-Nonce", nonce)
        log.d { "ApiSecurity method=${request.method.value} path=$path ts=$ts nonce=$nonce sig=$sig" }
    }
}
