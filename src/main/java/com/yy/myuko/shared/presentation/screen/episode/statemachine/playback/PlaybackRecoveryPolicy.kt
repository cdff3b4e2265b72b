/*
 * Turns one playback failure into one recovery decision without changing any state. Remote player
 * errors are weighed against the source recovery checkpoint, the playback mode and line switching.
 * Resolve errors become an ad-gate retry, a login prompt or a typed failure. Local player errors
 * always fail with their message.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.feature.videoplayer.player.PlayerErrorKind
import com.yy.myuko.shared.domain.playback.error.PlaybackError

/*
 * 播放故障集中决策：[decidePlaybackRecovery] 是纯函数。它**只读** [PlaybackFailure]
 * （解析错误 / 原生 Player 播放错误）与 [RecoveryContext]，不修改任何状态，只返回 [RecoveryDecision]。
 */

/**
 * 播放源被拒绝时的 HTTP 状态码（401 / 403）。
 */
internal val PLAYBACK_SOURCE_REJECTION_STATUS_CODES = setOf(
    401,
    403,
)

/**
 * 把一次播放故障映射为恢复决策。规则顺序即优先级（越靠前越先生效）。
 */
internal fun decidePlaybackRecovery(
    failure: PlaybackFailure,
    context: RecoveryContext,
): RecoveryDecision = when (failure) {
    is PlaybackFailure.RemotePlayer -> decideRemotePlayerFailure(failure, context)
    is PlaybackFailure.Resolve -> decideResolveFailure(failure.error, context)
    is PlaybackFailure.LocalPlayer -> RecoveryDecision.Fail.Playback(failure.message)
}

private fun decideRemotePlayerFailure(
    failure: PlaybackFailure.RemotePlayer,
    context: RecoveryContext,
): RecoveryDecision {
    // Example: checkpoint 60000 and position 75000 renews the source only for client-parsed
    // playback. Otherwise a non-decode error ends in Fail.Playback.
    val checkpoint = context.sourceRecoveryCheckpointMs
    // 没有恢复点，或客户端解析播放时当前进度已越过恢复点，则需重新申请播放源。
    val renewSource = checkpoint == null ||
        (context.clientParsedPlayback && context.currentPlaybackPositionMs > checkpoint)
    // This is tested before the decode case, so in server playlist mode without a checkpoint even
    // a decode error re-resolves instead of switching line.
    val planGenerationFailure = context.serverPlaylistPlayback && checkpoint == null

    return when {
        // 服务端播放列表播放且尚无恢复点：重新解析。
        planGenerationFailure -> RecoveryDecision.ReResolve

        // 部分清晰度码率高、设备解码不动，优先自动换线而不是直接报错。
        failure.kind == PlayerErrorKind.Decode -> when {
            // Switches only when a next line exists and codecLineSwitched is false. Otherwise it
            // fails with the source message.
            context.nextLineCode != null && !context.codecLineSwitched ->
                RecoveryDecision.SwitchLine(context.nextLineCode)
            else -> RecoveryDecision.Fail.Source("设备不支持当前清晰度，换低一点试试")
        }

        // 需要刷新播放源：重新解析当前播放源。
        renewSource -> RecoveryDecision.ReResolve

        // 兜底：未知/非预期原生错误不自动重试，直接暴露，避免吞掉真故障。
        else -> RecoveryDecision.Fail.Playback(failure.message)
    }
}

/**
 * An AdRequired error whose ad gate was already retried falls through to Fail.Source.
 */
private fun decideResolveFailure(
    error: PlaybackError,
    context: RecoveryContext,
): RecoveryDecision = when {
    // 开播前广告门禁：尚未重试过时重试一次。
    error is PlaybackError.AdRequired && !context.adGateRetried -> RecoveryDecision.AdGateRetry
    error is PlaybackError.LoginRequired -> RecoveryDecision.LoginRequired
    // 其余解析不可播 → 失败，按优先级映射成明确原因。
    error is PlaybackError.Quality.VipRequired -> RecoveryDecision.Fail.VipRequired(error.message)
    error is PlaybackError.Load.Unavailable -> RecoveryDecision.Fail.Unavailable(error.message)
    else -> RecoveryDecision.Fail.Source(error.message)
}

/**
 * 播放源刷新以**当前实际位置**为准：没有恢复点，或当前进度已越过恢复点时，需要刷新播放源。
 */
internal fun shouldRenewRejectedSource(
    sourceRecoveryCheckpointMs: Long?,
    currentPlaybackPositionMs: Long,
): Boolean {
    if (sourceRecoveryCheckpointMs == null) return true
    // The comparison is strict: checkpoint 30000 and position 30000 gives false. Unlike the
    // remote-player rule, clientParsedPlayback is not checked here.
    return currentPlaybackPositionMs > sourceRecoveryCheckpointMs
}
