/*
 * Runs server-supplied Lua resolve scripts on the IO dispatcher and turns their return value into
 * a RemoteEndpoint. executeLuaResolve runs a full script with the shared lua4Host and a sign
 * bridge to the repository; resolveInjectedWithFallback first runs the minimal script against
 * recorded upstream responses, then falls back to executeLuaResolve. Both go through
 * runResolveScript, which builds a fresh runtime per call, so no script state survives between
 * calls.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import arrow.core.raise.either
import co.touchlab.kermit.Logger
import com.yy.myuko.feature.luaparser.LuaFunction
import com.yy.myuko.feature.luaparser.LuaNil
import com.yy.myuko.feature.luaparser.LuaRuntime
import com.yy.myuko.feature.luaparser.LuaString
import com.yy.myuko.feature.luaparser.LuaTable
import com.yy.myuko.feature.luaparser.LuaValue
import com.yy.myuko.feature.luaparser.lua4.Lua4Host
import com.yy.myuko.feature.luaparser.lua4.installLua4Host
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.lua.InjectedLua4Host
import com.yy.myuko.shared.domain.playback.model.ExchangeResult
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase.RemoteEndpoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

/**
 * 注入脚本解析的结果：地址与实际走通的解析方式（注入成功为 ClientInject，回退旧脚本为 ClientScript）。
 */
internal data class InjectedEndpoint(
    val endpoint: RemoteEndpoint,
    val parseMode: ResolvedParseMode,
)

/**
 * 客户端 Lua 解析：运行服务端下发的脚本，调用其中的 `resolve(originalUrl, quality)`。
 *
 * 脚本返回地址字符串，或 `{ url = ..., headers = { ... } }`。脚本可经 `sign(action, paramsJson)`
 * 请求服务端签名（POST /resolve/sign，返回解码后的 sign），其余宿主能力见 [installLua4Host]。
 */
internal suspend fun ResolvePlaySourceUseCase.executeLuaResolve(
    luaScript: String,
    originalUrl: String,
    qualityCode: String,
    episodeNum: Int,
    videoId: String,
    playerCode: String,
    adSignature: String,
    adToken: String,
): Either<PlaybackError, RemoteEndpoint> =
    runResolveScript(
        script = luaScript,
        originalUrl = originalUrl,
        qualityCode = qualityCode,
        host = lua4Host,
        signer = { action, paramsJson ->
            playbackResolveRepository.sign(videoId, playerCode, episodeNum, action, paramsJson, adSignature, adToken)
        },
        logger = logger,
    )

/**
 * 注入模式：用 [InjectedLua4Host] 回放服务端录好的上游响应执行极简脚本；
 * 失败（缺响应、响应无法无损解码、脚本出错、地址为空）时回退到旧 Lua 脚本。
 */
internal suspend fun ResolvePlaySourceUseCase.resolveInjectedWithFallback(
    result: ExchangeResult.ClientInject,
    qualityCode: String,
    episodeNum: Int,
    videoId: String,
    playerCode: String,
    adSignature: String,
    adToken: String,
): Either<PlaybackError, InjectedEndpoint> {
    // The injected host wraps lua4Host and signer is null, so the minimal script gets no sign
    // function.
    val injected = runResolveScript(
        script = result.clientScript,
        originalUrl = result.originalUrl,
        qualityCode = qualityCode,
        host = InjectedLua4Host(result.injectedHttp, lua4Host),
        signer = null,
        logger = logger,
    )
    // A Right with a blank url also counts as failure, so a script returning an empty address
    // still falls back.
    if (injected is Either.Right && injected.value.url.isNotBlank()) {
        return Either.Right(InjectedEndpoint(injected.value, ResolvedParseMode.ClientInject))
    }
    // When the failure was a blank url the Either is Right, so leftOrNull gives null and the log
    // shows null as the reason.
    logger.w { "注入脚本解析失败，回退旧 Lua 脚本: ${injected.leftOrNull()?.message}" }
    // The caller receives the fallback's own result: its error if it fails, or its endpoint tagged
    // ClientScript if it succeeds.
    return executeLuaResolve(
        luaScript = result.fallbackLuaScript,
        originalUrl = result.originalUrl,
        qualityCode = qualityCode,
        episodeNum = episodeNum,
        videoId = videoId,
        playerCode = playerCode,
        adSignature = adSignature,
        adToken = adToken,
    ).map { InjectedEndpoint(it, ResolvedParseMode.ClientScript) }
}

/**
 * 在新的 [LuaRuntime] 里执行 [script] 并调用 `resolve(originalUrl, qualityCode)`；[signer] 为 null 时不提供 `sign`。
 */
internal suspend fun runResolveScript(
    script: String,
    originalUrl: String,
    qualityCode: String,
    host: Lua4Host,
    signer: (suspend (action: String, paramsJson: String) -> Either<PlaybackError, JsonElement>)?,
    logger: Logger,
): Either<PlaybackError, RemoteEndpoint> = withContext(Dispatchers.IO) {
    either {
        val result = try {
            val runtime = LuaRuntime()
            runtime.installLua4Host(host)
            if (signer != null) {
                // The Lua sign function is synchronous, so runBlocking bridges to the suspend
                // signer and holds the IO thread running the script until signing finishes.
                runtime.register("sign", LuaFunction { args ->
                    val action = (args.getOrNull(0) as? LuaString)?.value.orEmpty()
                    // A missing or non-string second argument is sent as an empty JSON object.
                    val params = (args.getOrNull(1) as? LuaString)?.value ?: "{}"
                    // A signer Left is thrown as IllegalStateException carrying its message, so a
                    // signing failure surfaces as an exception inside the script run.
                    val sign = runBlocking { signer(action, params) }
                        .fold({ error -> throw IllegalStateException(error.message) }, { it })
                    // The signed JSON is turned back into text and decoded by the host into a Lua
                    // value; a null decode result reaches the script as nil.
                    host.jsonDecode(sign.toString()).value ?: LuaNil
                })
            }
            runtime.execute(script)
            runtime.call("resolve", LuaString(originalUrl), LuaString(qualityCode))
        } catch (e: Throwable) {
            // Every throwable from setup, execution or the resolve call becomes a PlaybackError
            // through toPlaybackLoadError.
            raise(e.toPlaybackLoadError(logger))
        }
        result.toRemoteEndpoint() ?: raise(PlaybackError.Load.ParseFailed("解析脚本未返回播放地址"))
    }
}

/**
 * A plain string becomes an address with no headers. A table needs a string url; header entries
 * whose value is not a string are dropped, so { url = "u", headers = { A = "1", B = {} } } keeps
 * only A.
 */
private fun LuaValue.toRemoteEndpoint(): RemoteEndpoint? = when (this) {
    is LuaString -> RemoteEndpoint(value)
    is LuaTable -> (getString("url") as? LuaString)?.value?.let { url ->
        val headers = (getString("headers") as? LuaTable)?.toStringKeyMap().orEmpty()
            .mapNotNull { (name, value) -> (value as? LuaString)?.let { name to it.value } }
            .toMap()
        RemoteEndpoint(url, headers)
    }
    else -> null
}
