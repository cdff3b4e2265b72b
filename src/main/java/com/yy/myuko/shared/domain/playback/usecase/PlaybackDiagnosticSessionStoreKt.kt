/*
 * Binds a session id into the coroutine context, reads it back, and defines the 1..64 character
 * pattern used for session and server trace ids.
 */
package com.yy.myuko.shared.domain.playback.usecase

import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * 当前协程上下文中的播放诊断会话标识；未绑定时为 null。
 */
suspend fun currentPlaybackDiagnosticSessionId(): String? {
    return coroutineContext[PlaybackDiagnosticSessionElement]?.sessionId
}

internal val PlaybackSessionIdPattern = Regex("^[0-9A-Za-z._:-]{1,64}$")

private val PlaybackServerTraceIdPattern = Regex("^[0-9A-Za-z._:-]{1,64}$")

/**
 * 服务端 trace 标识沿用播放会话 ID 的字符/长度规则（1..64 位安全字符）。
 */
fun String.isValidPlaybackServerTraceId(): Boolean {
    return PlaybackServerTraceIdPattern.matches(this)
}

/**
 * 在绑定了给定会话标识的协程上下文中执行 [block]；标识为 null 时直接执行。
 */
suspend fun <T> withPlaybackDiagnosticSession(sessionId: String?, block: suspend () -> T): T {
    // With a null id the block runs in the caller's context, so an id bound by an outer scope
    // stays visible.
    if (sessionId == null) {
        return block()
    }
    return withContext(PlaybackDiagnosticSessionElement(sessionId)) {
        block()
    }
}
