/*
 * Turns resolve API calls into domain playback results. For exchange, it builds one request,
 * retries once after session renegotiation, and then dispatches on the server's playMode. The v2
 * mode goes through local playlist generation, with a caps-free fallback, while inject and legacy
 * modes are mapped directly. Whether capabilities are sent depends on the declared list and on
 * serverPlaylistSourceFactory support, and that same fact later decides which play modes are
 * accepted. Every failure ends up as a PlaybackError, with two HTTP codes turned into ad or VIP
 * requirements.
 */
package com.yy.myuko.shared.data.resolve

import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.left
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.data.resolve.api.ResolveApi
import com.yy.myuko.shared.data.resolve.hls.ServerPlaylistSourceFactory
import com.yy.myuko.shared.data.resolve.hls.parseServerPlaylistAddresses
import com.yy.myuko.shared.data.resolve.model.InjectedHttpEntry
import com.yy.myuko.shared.data.resolve.model.ResolveExchangeApiData
import com.yy.myuko.shared.domain.playback.PlaybackCapabilities
import com.yy.myuko.shared.domain.playback.PlaybackResolveRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.error.toPlaybackError
import com.yy.myuko.shared.domain.playback.model.ExchangeResult
import com.yy.myuko.shared.domain.playback.model.InjectedHttp
import com.yy.myuko.shared.domain.playback.model.PlaybackPlaylistAddresses
import com.yy.myuko.shared.domain.playback.model.QualityListResult
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import kotlin.io.encoding.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * [PlaybackResolveRepository] 默认实现，把 resolve 网络调用 + 服务端 HLS 播放清单处理收到一处。
 *
 * 三件事：
 *   - quality 列表：带上已声明的 caps，把服务端返回的数据转成 domain 模型透出。
 *   - exchange：按服务端 playMode 分发——v2 清单走 [ServerPlaylistSourceFactory]
 *     生成本地 HLS 清单；生成失败或清单为空则回退不带 caps 的 v1 兑换；
 *     v1 直链 / 客户端 Lua 解析按老口径分发。
 *   - 签名：转发给 [ResolveApi.sign]。
 */
internal class PlaybackResolveRepositoryImpl(
    private val resolveApi: ResolveApi,
    private val serverPlaylistSourceFactory: ServerPlaylistSourceFactory,
    private val sessionRenegotiator: ResolveSessionRenegotiator,
) : PlaybackResolveRepository {

    /**
     * Used only for the warnings written when the exchange falls back to a caps-free request.
     */
    private val logger = thisLogger()

    /**
     * 兑换播放地址。
     *
     * 仅当 withCaps 为真、已声明能力非空且设备支持本地清单时才带上 caps。服务端按 playMode 分发：
     *   - v2                服务端返回 playlist 清单，本地生成 HLS；
     *   - v2_client_inject  极简注入脚本 + 原始 URL，客户端本地执行拿地址；
     *   - v1 / 其它          老口径 playUrl 直链或客户端 Lua 解析。
     */
    override suspend fun exchange(
        videoId: String,
        code: String,
        episodeNum: Int,
        quality: String,
        exchangeToken: String,
        adSignature: String,
        adToken: String,
        withCaps: Boolean,
    ): Either<PlaybackError, ExchangeResult> = either {
        // Bundling the arguments lets the recovery retry and the v1 fallback resend exactly the
        // same request, changing only caps.
        val parameters = ExchangeParameters(
            videoId = videoId,
            code = code,
            episodeNum = episodeNum,
            quality = quality,
            exchangeToken = exchangeToken,
            adSignature = adSignature,
            adToken = adToken,
        )
        // When any condition fails, caps stays null rather than empty, and null is what marks the
        // request as caps-free. For example, withCaps=true with isSupported() false gives null, so
        // a v2 reply would then be rejected.
        val caps = PlaybackCapabilities.declared()
            .takeIf { it.isNotEmpty() && withCaps && serverPlaylistSourceFactory.isSupported() }
        // usedCaps can end up false even when caps was non-null, if recovery dropped caps on its
        // last attempt.
        val (response, usedCaps) = exchangeWithSessionRecovery(parameters, caps)
        // A failure that survives recovery is mapped with the requested quality, so an HTTP 4032
        // becomes VipRequired naming that quality.
        val data = response.getOrElse { raise(it.toPlaybackOrAdError(quality)) }
        mapExchangeResponse(
            parameters = parameters,
            data = data,
            usedCaps = usedCaps,
        ).bind()
    }

    // Also reports whether the returned response came from a request that carried caps.
    private suspend fun exchangeWithSessionRecovery(
        parameters: ExchangeParameters,
        caps: List<String>?,
    ): Pair<Either<DomainError, ResolveExchangeApiData>, Boolean> {
        var response = requestExchange(parameters, caps)
        // This starts as whether caps were sent; only the caps-free retry below flips it.
        var usedCaps = caps != null
        // Recovery runs only when the first response is an HTTP error with code 4020. Any other
        // failure, and any success, is returned untouched.
        if (response.leftOrNull().isSessionExpired()) {
            // If renegotiation reports false, the same request is not repeated, but the caps-free
            // attempt below can still run.
            val renegotiated = sessionRenegotiator.renegotiate()
            if (renegotiated) {
                response = requestExchange(parameters, caps)
            }
            // Whatever still fails with caps after an expiry gets one last try without caps. If
            // caps was already null, the failed response stands. At most three requests are made:
            // original, after renegotiation, and caps-free.
            if (!response.isRight() && caps != null) {
                response = requestExchange(parameters, null)
                usedCaps = false
            }
        }
        return response to usedCaps
    }

    private suspend fun requestExchange(
        parameters: ExchangeParameters,
        caps: List<String>?,
    ): Either<DomainError, ResolveExchangeApiData> =
        resolveApi.exchange(
            videoId = parameters.videoId,
            code = parameters.code,
            episodeNum = parameters.episodeNum,
            quality = parameters.quality,
            exchangeToken = parameters.exchangeToken,
            adSignature = parameters.adSignature,
            adToken = parameters.adToken,
            caps = caps,
        )

    /**
     * This is an extension on a nullable receiver so the result of leftOrNull() can be checked
     * directly. A Right response gives null and therefore false.
     */
    private fun DomainError?.isSessionExpired(): Boolean =
        (this as? DomainError.Network.Http)?.code == 4020

    /**
     * The order of checks matters. Inject mode is tested first, anything other than v2 then goes
     * to the legacy mapper, and only v2 reaches playlist generation.
     */
    private suspend fun mapExchangeResponse(
        parameters: ExchangeParameters,
        data: ResolveExchangeApiData,
        usedCaps: Boolean,
    ): Either<PlaybackError, ExchangeResult> {
        if (data.playMode == "v2_client_inject") {
            // Inject and v2 replies are only accepted for a request that carried caps. Without
            // caps they become ParseFailed instead of falling back.
            if (!usedCaps) {
                return Either.Left(PlaybackError.Load.ParseFailed("服务端在未声明能力时返回了注入模式"))
            }
            return mapClientInjectResponse(data)
        }
        if (data.playMode != "v2") {
            return mapLegacyExchangeResponse(data)
        }
        if (!usedCaps) {
            return Either.Left(PlaybackError.Load.ParseFailed("服务端在未声明能力时返回了 v2 清单"))
        }
        val playlist = data.playlist
        // A null playlist and a playlist with zero segments are handled the same way.
        if (playlist == null || playlist.segments.isEmpty()) {
            // v2 却没返回清单：降级走 v1 兑换。
            return fallbackToV1(parameters, "服务端返回的 v2 清单为空")
        }
        // The factory's Right value is the local playlist URL returned as playUrl. A Left is
        // logged and replaced by a caps-free exchange, so the caller never sees the generation
        // error itself.
        return serverPlaylistSourceFactory.create(playlist).fold(
            ifLeft = { error ->
                logger.w { "生成本地 HLS 清单失败，回退 v1: $error" }
                fallbackToV1(parameters, "本地 HLS 清单生成失败")
            },
            ifRight = { url ->
                Either.Right(
                    ExchangeResult.ServerPlaylistResolved(
                        playUrl = url,
                        selectedQuality = data.quality,
                        expiresIn = data.expiresIn,
                        trial = data.trial,
                    ),
                )
            },
        )
    }

    /**
     * 注入模式：极简脚本、原始 URL 与旧 Lua 兜底脚本缺一不可，缺失即 ParseFailed。
     */
    private fun mapClientInjectResponse(
        data: ResolveExchangeApiData,
    ): Either<PlaybackError, ExchangeResult> = either {
        // Blank strings count as missing. The first absent field stops the either block, so only
        // one reason is reported.
        val clientScript = data.clientScript?.takeIf { it.isNotBlank() }
            ?: raise(PlaybackError.Load.ParseFailed("注入模式未返回极简脚本"))
        val originalUrl = data.originalUrl?.takeIf { it.isNotBlank() }
            ?: raise(PlaybackError.Load.ParseFailed("注入模式未返回原始 URL"))
        val fallbackLuaScript = data.fallbackLuaScript?.takeIf { it.isNotBlank() }
            ?: raise(PlaybackError.Load.ParseFailed("注入模式未返回旧 Lua 兜底脚本"))
        ExchangeResult.ClientInject(
            clientScript = clientScript,
            originalUrl = originalUrl,
            injectedHttp = data.injectedHttp.map { it.toDomain() },
            injectExpiresIn = data.expiresIn,
            fallbackLuaScript = fallbackLuaScript,
            selectedQuality = data.quality,
            injectFormat = data.injectFormat,
        )
    }

    /**
     * Makes exactly one request without caps and without session-expiry recovery. A failure is
     * mapped with the requested quality.
     */
    private suspend fun fallbackToV1(
        parameters: ExchangeParameters,
        reason: String,
    ): Either<PlaybackError, ExchangeResult> {
        logger.w { "$reason，执行一次不带 caps 的旧版兑换" }
        return requestExchange(parameters, caps = null).fold(
            ifLeft = { it.toPlaybackOrAdError(parameters.quality).left() },
            ifRight = { data ->
                if (data.playMode == "v2" || data.playMode == "v2_client_inject") {
                    // This request carried no caps, so either v2 mode is rejected instead of being
                    // mapped.
                    Either.Left(PlaybackError.Load.ParseFailed("服务端在未声明能力时返回了 v2 播放模式"))
                } else {
                    mapLegacyExchangeResponse(data)
                }
            },
        )
    }

    private fun mapLegacyExchangeResponse(
        data: ResolveExchangeApiData,
    ): Either<PlaybackError, ExchangeResult> = either {
        // isClientParse chooses between a direct URL and a Lua script plus original URL. Here only
        // null fields raise ParseFailed; unlike inject mode, empty strings are accepted.
        if (!data.isClientParse) {
            ExchangeResult.ServerResolved(
                playUrl = data.playUrl ?: raise(PlaybackError.Load.ParseFailed("服务端未返回播放地址")),
                selectedQuality = data.quality,
                expiresIn = data.expiresIn,
            )
        } else {
            ExchangeResult.ClientParse(
                luaScript = data.luaScript ?: raise(PlaybackError.Load.ParseFailed("客户端解析模式未返回脚本")),
                originalUrl = data.originalUrl ?: raise(PlaybackError.Load.ParseFailed("客户端解析模式未返回原始URL")),
                selectedQuality = data.quality,
            )
        }
    }

    /**
     * 把注入条目转成 domain 模型：能无损解出的 body 原样透传；
     * 无法无损解码的 base64 body 用空 body 兜底，并标记 bodyDecodedWithoutLoss=false。
     */
    private fun InjectedHttpEntry.toDomain(): InjectedHttp {
        // When decoding fails, the body becomes empty and bodyDecodedWithoutLoss is false. Callers can tell
        // this apart from a body that really was empty.
        val decoded = decodeBodyWithoutLoss()
        // The other fields are copied as they are; only body and the lossless flag depend on
        // decoding.
        return InjectedHttp(
            url = url,
            status = status,
            headers = headers,
            body = decoded ?: "",
            seq = seq,
            method = method,
            bodyDecodedWithoutLoss = decoded != null,
        )
    }

    /**
     * 将 base64 解码为 UTF-8 文本。若解码后再次编码得不到原字节，说明它不是文本载荷，
     * 返回 null，避免文本型 `String` 用替换字符静默破坏二进制原文。非法 base64 同样返回 null。
     */
    private fun InjectedHttpEntry.decodeBodyWithoutLoss(): String? {
        // Any encoding other than base64 (compared case-insensitively) returns body unchanged, so
        // those entries always count as lossless.
        if (!bodyEncoding.equals("base64", ignoreCase = true)) return body
        val bytes = try {
            // Malformed base64 makes decode throw IllegalArgumentException, which is turned into
            // null below.
            Base64.Default.decode(body)
        } catch (e: IllegalArgumentException) {
            return null
        }
        // decodeToString replaces invalid UTF-8 with U+FFFD, so re-encoding yields different
        // bytes. For example, bytes FF 00 decode to U+FFFD followed by NUL, which re-encodes as EF
        // BF BD 00, not equal, so null is returned.
        val text = bytes.decodeToString()
        return text.takeIf { it.encodeToByteArray().contentEquals(bytes) }
    }

    /**
     * quality 列表查询：已声明能力非空且设备支持本地清单时带上 caps，否则传空列表。
     */
    override suspend fun getQualities(
        videoId: String,
        code: String,
        episodeNum: Int,
    ): Either<PlaybackError, QualityListResult> = either {
        // Unlike exchange, no withCaps switch applies here, and when the check fails an empty list
        // is sent rather than null.
        val caps = PlaybackCapabilities.declared()
            .takeIf { it.isNotEmpty() && serverPlaylistSourceFactory.isSupported() }
            .orEmpty()
        // Errors are mapped with plain toPlaybackError, so codes 4031 and 4032 get no special
        // handling on this path.
        val data = resolveApi.getQualities(videoId, code, episodeNum, caps)
            .getOrElse { raise(it.toPlaybackError()) }
        QualityListResult(
            qualities = data.qualities.map {
                // Arguments are positional, so this line depends on VideoQuality's parameter
                // order: quality, label, VIP flag, then level id.
                VideoQuality(it.quality, it.label, it.isVipOnly, it.requiredLevelId)
            },
            exchangeToken = data.exchangeToken,
            expiresAt = data.expiresAt,
            isClientParse = data.isClientParse,
            luaScript = data.luaScript,
            originalUrl = data.originalUrl,
            playMode = data.playMode,
            clientScript = data.clientScript,
            injectedHttp = data.injectedHttp.map { it.toDomain() },
            injectExpiresIn = data.injectExpiresIn,
            fallbackLuaScript = data.fallbackLuaScript,
            injectFormat = data.injectFormat,
        )
    }

    /**
     * Returns null for an unreadable URL, an unparseable playlist, or a playlist without segments;
     * callers cannot tell these cases apart.
     */
    override suspend fun readServerPlaylistAddresses(url: String): PlaybackPlaylistAddresses? {
        val content = serverPlaylistSourceFactory.read(url) ?: return null
        val addresses = parseServerPlaylistAddresses(content) ?: return null
        if (addresses.segments.isEmpty()) return null
        return PlaybackPlaylistAddresses(
            segments = addresses.segments,
            keyUri = addresses.keyUri,
            keyMethod = addresses.keyMethod,
            keyIv = addresses.keyIv,
        )
    }

    /**
     * 把上层传来的 payload JSON 反序列化成结构化的 [JsonElement]，透传给 [ResolveApi.sign]。
     * payload JSON 解析失败时退回空的 [JsonObject]。
     */
    override suspend fun sign(
        videoId: String,
        code: String,
        episodeNum: Int,
        action: String,
        payloadJson: String,
        adSignature: String,
        adToken: String,
    ): Either<PlaybackError, JsonElement> = either {
        // Any exception while parsing yields an empty JSON object, so a malformed payload still
        // produces a sign request rather than an error.
        val payload = try {
            Json.parseToJsonElement(payloadJson)
        } catch (e: Exception) {
            JsonObject(emptyMap())
        }
        val data = resolveApi.sign(
            videoId = videoId,
            code = code,
            episodeNum = episodeNum,
            action = action,
            params = payload,
            adSignature = adSignature,
            adToken = adToken,
        ).getOrElse { raise(it.toPlaybackOrAdError()) }
        // A successful response with a null sign becomes ParseFailed; otherwise the non-null
        // element is the block's result.
        data.sign ?: raise(PlaybackError.Load.ParseFailed("签名结果为空"))
    }

    /**
     * The empty default applies to sign, where a 4032 would produce VipRequired with an empty
     * quality. For example, an HTTP 4031 gives AdRequired("player_pre_roll"). A 4032 with quality
     * "1080p" gives VipRequired("1080p"). Non-HTTP errors and other codes go to toPlaybackError().
     */
    private fun DomainError.toPlaybackOrAdError(requestedQuality: String = ""): PlaybackError {
        val httpCode = (this as? DomainError.Network.Http)?.code
        return if (httpCode == 4031) {
            PlaybackError.AdRequired(POINTS_SCENE_PRE_ROLL)
        } else if (httpCode == 4032) {
            PlaybackError.Quality.VipRequired(requestedQuality)
        } else {
            toPlaybackError()
        }
    }

    private companion object {
        /**
         * This is the only scene value this class passes to AdRequired.
         */
        const val POINTS_SCENE_PRE_ROLL: String = "player_pre_roll"
    }
}
