@file:JvmName("PlaybackDiagnosticErrorKt")

package com.yy.myuko.shared.domain.playback.error

import com.yy.myuko.business.base.error.DomainError

/**
 * 通用 [DomainError] 到 [PlaybackDiagnosticError] 的播放脱敏错误映射（门面）。
 *
 * 把 Http / Network / Security / Serialization / Persistence / Unknown 收敛为 [PlaybackDiagnosticError]：
 * 除 401 / 429 外的 4xx 视为 Rejected，其余网络与安全错误视为 Unavailable，其他为 Unknown。
 */
fun DomainError.toPlaybackDiagnosticError(): PlaybackDiagnosticError = when (this) {
    is DomainError.Network.Http ->
        if (code in 400..499 && code != 401 && code != 429) {
            // Any 4xx except 401 and 429 is Rejected, for example 404 or 400.
            PlaybackDiagnosticError.Rejected
        } else {
            // 401, 429 and every non-4xx code, such as 500, become Unavailable.
            PlaybackDiagnosticError.Unavailable
        }
    // The Http branch must stay above the Network branch, which would otherwise also match Http.
    DomainError.Serialization -> PlaybackDiagnosticError.Unknown
    is DomainError.Persistence -> PlaybackDiagnosticError.Unknown
    is DomainError.Security -> PlaybackDiagnosticError.Unavailable
    is DomainError.Network -> PlaybackDiagnosticError.Unavailable
    is DomainError.Unknown -> PlaybackDiagnosticError.Unknown
}
