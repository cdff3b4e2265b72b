package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.bindPlayable
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.domain.ad.AdOrientation
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.cast.CastMedia
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDecodeModeProbe
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.PlaybackSpeed
import org.openani.mediamp.features.VideoAspectRatio

class EpisodeViewModel :
    StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(),
    KoinComponent {

    companion object {
        // 等待集数时长的超时时间，超时后使用兜底值。
        private val DANMAKU_METADATA_TIMEOUT: Duration = 3.seconds
    }

    /** 当前播放会话。 */
    private val _activePlayerSession = MutableStateFlow(ActivePlayerSession.EMPTY)

    /** 被回收播放器的续播位置，按集数 tag 记录。 */
    private val reclaimedResumePositions = mutableMapOf<String, Long>()

    // 解码模式采样状态
    private val playbackDecodeModeProbe = PlaybackDecodeModeProbe()

    /** 把当前播放状态中的倍速与画面比例应用到播放器。 */
    internal fun applyPlayerSettingsFromState(player: MediampPlayer) {
        // Other states, or a state that is not Active, apply nothing.
        val (speed, aspectRatioMode) = when (val playback = (state.value as? EpisodeState.Active)?.playback) {
            is PlaybackState.AccessPending -> playback.playbackSpeed to playback.aspectRatioMode
            is PlaybackState.Preparing -> playback.playbackSpeed to playback.aspectRatioMode
            is PlaybackState.Playing -> playback.playbackSpeed to playback.aspectRatioMode
            else -> return
        }
        player.features[PlaybackSpeed]?.set(speed)
        player.features[VideoAspectRatio]?.setMode(aspectRatioMode)
    }

    /** 等待指定集数的时长，超时后返回兜底值。 */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal suspend fun awaitEpisodeDurationMillis(episodeTag: String): Long =
        _activePlayerSession
            .flatMapLatest { session ->
                if (session.episodeTag != episodeTag) {
                    // Other episodes emit null. flatMapLatest drops the previous inner flow
                    // whenever the session changes.
                    flowOf(null)
                } else {
                    playerPool.acquire(episodeTag).mediaProperties.map { it?.durationMillis }
                }
            }
            .awaitDurationOrFallback(DANMAKU_METADATA_TIMEOUT)

    /** 绑定新内容前重置解码模式采样。 */
    internal suspend fun bindPlayableWithDiagnosticReset(player: MediampPlayer, playable: Playable) {
        // Reset runs before binding, so samples from the previous content are not carried over.
        playbackDecodeModeProbe.reset(player)
        player.bindPlayable(playable)
    }

    internal suspend fun castMediaOrNull(
        active: EpisodeState.Active,
        playing: PlaybackState.Playing,
    ): CastMedia? {
        val title = active.videoDetailData?.title?.takeIf { it.isNotBlank() }
        val episodeName = playing.selection.episodeName
        val castTitle = listOfNotNull(title, episodeName.takeIf { it.isNotBlank() }).joinToString(" ")
        // When both the title and the episode name are blank, this fallback title is used.
        return buildCastMedia(playing, castTitle.ifBlank { "投屏视频" }) {
            // This reads lazily from the active session's player, at the moment it is called.
            playerPool.acquire(_activePlayerSession.value.episodeTag).currentPositionMillis
        }
    }

    /**
     * This is an empty string when not logged in.
     */
    private fun currentAccountId(): String =
        (observeLoginStateUseCase.current() as? LoginState.LoggedIn)?.userId ?: ""

    /** 当前屏幕模式映射的广告方向 */
    internal fun currentAdOrientation(): AdOrientation {
        val screenMode = (state.value as? EpisodeState.Active)?.screenMode
        // A null screen mode maps to Portrait.
        return if (screenMode?.isWide == true) AdOrientation.Landscape else AdOrientation.Portrait
    }

    /** 弹幕本地设置出错时提示用户。 */
    private fun onDanmakuLocalSettingsError(error: DanmakuError) {
        poseEffect(EpisodeEffect.ShowMessage(error.message, false))
    }

    /** 预加载指定集数并保持暂停，恢复回收时记录的位置。 */
    internal suspend fun doPreloadAndPause(episodeTag: String, playable: Playable) {
        withContext(Dispatchers.Main.immediate) {
            val loadedPlayable = playerPool.getLoadedPlayable(episodeTag)
            // If the same stable key is already loaded, this returns without rebinding, so the
            // player keeps its position.
            if (loadedPlayable?.getStableKey() == playable.getStableKey()) {
                return@withContext
            }
            val player = playerPool.acquire(episodeTag)
            try {
                // The player's own position wins over the reclaimed entry. A position of 0 counts
                // as none, so it falls back to the map and then to 0.
                val resumePositionMillis = player.currentPositionMillis.takeIf { it > 0L }
                    ?: reclaimedResumePositions[episodeTag]
                    ?: 0L
                player.pause()
                bindPlayableWithDiagnosticReset(player, playable)
                player.pause()
                playerPool.setLoadedPlayable(episodeTag, playable)
                if (resumePositionMillis > 0L) {
                    // Seeks 500 ms before the saved position, clamped at zero. For example, 10000
                    // ms resumes at 9500 ms, and 300 ms resumes at 0.
                    player.seekTo((resumePositionMillis - 500L).coerceAtLeast(0L))
                }
                // The entry is removed once read, so a reclaimed position is restored at most
                // once.
                reclaimedResumePositions.remove(episodeTag)
                // Only a player that is not the active session's episode is forced to stay paused.
                if (episodeTag != _activePlayerSession.value.episodeTag) {
                    player.pause()
                }
                logger.d {
                    "doPreloadAndPause: preloaded and paused $episodeTag, restored position=${resumePositionMillis}ms"
                }
            } catch (e: CancellationException) {
                // 被取消时，非当前集数的播放器不能继续播放
                if (episodeTag != _activePlayerSession.value.episodeTag) {
                    player.pause()
                }
                // Cancellation is rethrown after pausing, so the caller still sees it.
                throw e
            }
        }
    }
}
