package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackState
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/**
 * EpisodeScreen 的统一状态。
 *
 * 公共字段（screenMode / danmaku / pip）所有状态都需要，
 * 用 sealed interface + abstract val 强制所有子类提供，
 * Idle 时也有初始值。
 */
sealed interface EpisodeState {
    /**
     * Every state must supply these, so a switch between Idle and Active can carry them across
     * unchanged.
     */
    val screenMode: ScreenMode
    val danmaku: DanmakuState
    val pip: PipState
    val danmakuReport: DanmakuReportUiState
    val isAutoPlayEnabled: Boolean
    val isScreenActive: Boolean

    /**
     * Preloading is on only while a video is open and the screen is in NarrowFull. Idle, and every
     * other mode, always yields false.
     */
    val isPreloadEnabled: Boolean
        get() = this is Active && screenMode == ScreenMode.NarrowFull
    /**
     * These read through to the nested danmaku and pip states, so Active and Idle each answer from
     * their own copies with no separate flag to keep in sync.
     */
    val isDanmakuOn: Boolean get() = danmaku.isEnabled
    val isPipSupported: Boolean get() = pip.isPipSupported
    val isInPictureInPictureMode: Boolean get() = pip.isInPictureInPictureMode

    /**
     * 已打开某个视频时的状态。
     */
    data class Active(
        val videoId: String,
        override val screenMode: ScreenMode,
        override val danmaku: DanmakuState,
        override val pip: PipState,
        override val isAutoPlayEnabled: Boolean = true,
        override val isScreenActive: Boolean = true,
        val selectedTab: EpisodeTab = EpisodeTab.Detail,
        val videoDetail: VideoDetailState = VideoDetailState.Loading(videoId),
        val pendingStyleTagDetail: VideoDetailWithPlayers? = null,
        val playCatalog: PlayCatalogState = PlayCatalogState.Idle,
        val playback: PlaybackState = PlaybackState.Idle.empty,
        val recommendations: List<FilmUiModel> = emptyList(),
        val likeState: LikeUiState = LikeUiState(),
        val episodeItemLikeStates: Map<Int, EpisodeItemLikeUiState> = emptyMap(),
        val favoriteState: FavoriteUiState = FavoriteUiState(),
        val skip: SkipPlaybackState = SkipPlaybackState(),
        /** 入口传入的初始集号。 */
        val initialEpisodeNum: Int? = null,
        val initialPlayerCode: String? = null,
        /** 入口传入的初始画质名。 */
        val initialQuality: String? = null,
        /** 广告门控阶段。 */
        val adGate: AdGatePhase = AdGatePhase.Idle,
        /** 是否有等待执行的播放请求。 */
        val pendingPlayRequest: Boolean = false,
        /** 播放需要登录时的恢复状态。 */
        val playbackLoginRecovery: PlaybackLoginRecovery = PlaybackLoginRecovery.None(),
        /** 是否已自动切换过线路。 */
        val codecLineAutoSwitched: Boolean = false,
        /** 加载计数，用于区分同一视频的不同加载。 */
        val loadEpoch: Int = 0,
        /** 本播放会话已为哪一会话键启动过播放页弹幕。 */
        val danmakuPlaybackStartedSessionKey: String? = null,
        override val danmakuReport: DanmakuReportUiState = DanmakuReportUiState(),
        /** 播放尝试计数。 */
        val playbackAttemptEpoch: Long = 0L,
        /** 投屏请求计数。 */
        val castRequestEpoch: Long = 0L,
        val castRequest: EpisodeCastRequest? = null
    ) : EpisodeState {
        // True only in the Ready phase. Any other AdGatePhase, including the default Idle, counts
        // as not ready.
        val interstitialReady: Boolean get() = adGate == AdGatePhase.Ready
    }

    /**
     * A fresh Idle starts in NarrowNormal, so preloading stays off until an Active state in
     * NarrowFull replaces it.
     */
    data class Idle(
        override val screenMode: ScreenMode = ScreenMode.NarrowNormal,
        override val danmaku: DanmakuState = DanmakuState(),
        override val pip: PipState = PipState(),
        override val danmakuReport: DanmakuReportUiState = DanmakuReportUiState(),
        override val isAutoPlayEnabled: Boolean = true,
        override val isScreenActive: Boolean = true
    ) : EpisodeState
}
