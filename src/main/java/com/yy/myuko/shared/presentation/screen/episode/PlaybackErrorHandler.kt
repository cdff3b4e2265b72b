/*
 * Reacts to a player reaching ERROR by recording a diagnostic event and then choosing a recovery
 * action from the kind of playable that failed. Guards run first: the state must be Playing, the
 * player must be bound to that playback and in ERROR, and the active session must be unchanged
 * across the suspending position read. Local caches are deleted in the background and remote
 * preload entries are dropped. Each branch ends by dispatching an action that carries the position
 * at the time of failure.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import com.yy.myuko.core.system.launchInBackground
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.PlayerErrorKind
import com.yy.myuko.feature.videoplayer.player.PlayerErrorKindAware
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.readPlaybackDiagnosticError
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.toPlaybackDiagnosticSessionKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.openani.mediamp.MediampPlayer

/**
 * 处理播放器的 ERROR 状态：上报诊断信息，然后按当前 playable 类型派发
 * `ReportPlaybackError` 或 `InternalFallbackToRemote`（本地缓存失败且非仅本地 → 降级远程）。
 * 只在【当前 active 的 playback 对应这台 player】时响应。
 */
@Suppress("LongMethod")
internal class PlaybackErrorHandler(
  private val model: EpisodeViewModel,
) {
  suspend operator fun invoke(
    state: State<EpisodeState.Active>,
    playerAndState: Pair<MediampPlayer, org.openani.mediamp.PlaybackState>,
  ) {
    val (player, playerState) = playerAndState

    val snapshot = state.snapshot
    val playing = snapshot.playback as? PlaybackState.Playing ?: return
    if (!model.isPlayerBoundToPlayback(player, playing)) return
    // Any player state other than ERROR is ignored.
    if (playerState != org.openani.mediamp.PlaybackState.ERROR) return
    // 错误信号必须来自"当前 active playback 的那台 player"；取完进度后再校验一次会话。
    val playbackSession = model._activePlayerSession.value
    if (playbackSession.player !== player) return
    // The position flow is read on the main dispatcher, and the active session can change while
    // this suspends.
    val currentPositionMs = withContext(Dispatchers.Main.immediate) {
      player.currentPositionMillis.value
    }
    // A different player or a changed generation means a new playback started meanwhile, so this
    // error is stale and must neither report nor fall back.
    val currentPlaybackSession = model._activePlayerSession.value
    if (currentPlaybackSession.player !== player ||
      currentPlaybackSession.playbackGeneration != playbackSession.playbackGeneration
    ) {
      return
    }
    // Binding is checked again after the suspension, using the earlier snapshot.
    if (!model.isPlayerBoundToPlayback(player, playing)) return
    // Players that are not PlayerErrorKindAware, or that have no recorded kind, fall back to
    // Unknown, whose name becomes the diagnostic code when there is no detailed error.
    val errorKind = (player as? PlayerErrorKindAware)
      ?.lastErrorKind
      ?.value
      ?: PlayerErrorKind.Unknown
    val diagnosticError = readPlaybackDiagnosticError(player)
    // Used as the diagnostic message only when the detailed error is null.
    val fallbackErrorMessage = when (playing.currentPlayable) {
      is Playable.Local -> "本地缓存播放失败"
      is Playable.LocalHls -> "本地 HLS 播放失败"
      is Playable.Remote -> "远程视频播放失败"
    }
    // The diagnostic is recorded under the attempt epoch and session key before any recovery step,
    // so it goes out on every branch below.
    model.playbackDiagnosticCoordinator.playbackError(
      snapshot.playbackAttemptEpoch,
      playing.toPlaybackDiagnosticSessionKey(),
      diagnosticError?.code ?: errorKind.name,
      diagnosticError?.message ?: fallbackErrorMessage,
      diagnosticError?.httpStatusCode,
      diagnosticError?.causeClass,
      diagnosticError?.failedResourceKind,
      diagnosticError?.failedResourceUrl,
      diagnosticError?.requestAttempt,
      diagnosticError?.requestDurationMs,
      diagnosticError?.requestTtfbMs,
      diagnosticError?.requestBytesLoaded,
      diagnosticError?.mediaStartTimeMs,
      diagnosticError?.mediaEndTimeMs,
      diagnosticError?.trackBitrateBps,
      diagnosticError?.trackWidth,
      diagnosticError?.trackHeight,
      diagnosticError?.cdnRequestId,
    )
    when (val p = playing.currentPlayable) {
      is Playable.Local -> {
        // A missing catalog or player entry counts as not local-only, which selects the remote
        // fallback.
        val isLocalOnly = snapshot.currentCatalog
          ?.getPlayer(playing.selection.playerCode)
          ?.isLocalOnly == true
        EpisodeViewModel.PlaybackLogger.d {
          "event=local_playback_failed videoId=${snapshot.videoId} episodeNum=${playing.selection.episodeNum} " +
            "partId=${p.partId} isLocalOnly=$isLocalOnly"
        }
        // Deletion is launched rather than awaited, so it may still be running when the dispatched
        // action is handled.
        model.launchInBackground {
          DeleteLocalEpisodeCache(p)(model)
        }
        // A local-only player cannot switch to remote, so the user gets a retry error carrying the
        // failure position.
        if (isLocalOnly) {
          model.dispatchAction(
            EpisodeAction.ReportPlaybackError(
              "播放链接已失效，点重试重新加载",
              currentPositionMs,
            ),
          )
        } else {
          // 在线模式下的本地缓存失败：降级为远程播放，从当前进度续播。
          model.dispatchAction(
            EpisodeAction.InternalFallbackToRemote(playing.selection, currentPositionMs),
          )
          Toaster.show("本地缓存失效,已切换在线播放")
        }
      }
      is Playable.LocalHls -> {
        EpisodeViewModel.PlaybackLogger.w {
          "event=local_hls_playback_failed videoId=${snapshot.videoId} episodeNum=${playing.selection.episodeNum} " +
            "partId=${p.partId}"
        }
        model.launchInBackground {
          DeleteLocalHlsEpisodeCache(p)(model)
        }
        // LocalHls never falls back to remote, whatever the player's isLocalOnly flag says.
        model.dispatchAction(
          EpisodeAction.ReportPlaybackError(
            "播放链接已失效，点重试重新加载",
            currentPositionMs,
          ),
        )
      }
      is Playable.Remote -> {
        // This tag, built from the episode name and number, is the key for both the preload cache
        // and the player pool, so the failed entry is dropped from both before any retry.
        val tag = EpisodeViewModel.episodeTag(playing.selection.episodeName, playing.selection.episodeNum)
        // The removal holds cacheLock, the lock used around preloadCache here.
        synchronized(model.cacheLock) {
          model.preloadCache.remove(tag)
        }
        // 同时清掉播放器池里为该集加载过的 playable。
        model.playerPool.clearLoadedPlayable(tag)
        // Unlike errorKind above, this stays null for players without a kind, and that null is
        // what the action carries.
        val npKind = (player as? PlayerErrorKindAware)?.lastErrorKind?.value
        EpisodeViewModel.PlaybackLogger.w {
          "event=remote_playback_failed videoId=${snapshot.videoId} episodeNum=${playing.selection.episodeNum} " +
            "playerCode=${playing.selection.playerCode} errorKind=$npKind"
        }
        val message = "视频加载失败，请重试"
        model.dispatchAction(
          EpisodeAction.ReportPlaybackError(
            message,
            currentPositionMs,
            npKind,
          ),
        )
      }
    }
  }
}
