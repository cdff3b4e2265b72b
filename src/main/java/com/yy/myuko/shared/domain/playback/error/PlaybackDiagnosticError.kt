/*
 * Sorts diagnostic report failures into three field-free singletons, so no failure detail travels
 * with them.
 */
package com.yy.myuko.shared.domain.playback.error

/** 播放诊断上报的脱敏错误。 */
sealed interface PlaybackDiagnosticError {
    /** 服务端拒收（4xx，401/429 除外）。 */
    data object Rejected : PlaybackDiagnosticError

    /** 暂不可用（网络、安全、5xx、401、429）。 */
    data object Unavailable : PlaybackDiagnosticError

    data object Unknown : PlaybackDiagnosticError
}
