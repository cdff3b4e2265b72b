package com.yy.myuko.shared.presentation.screen.episode

import android.content.Context
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.videoplayer.prefetch.Prefetcher
import com.yy.myuko.shared.domain.auth.usecase.ObserveLoginStateUseCase
import com.yy.myuko.shared.domain.cache.usecase.DeleteCachedEpisodeUseCase
import com.yy.myuko.shared.domain.cast.CastPlaybackSession
import com.yy.myuko.shared.domain.danmaku.usecase.DeleteDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.GetDanmakuConfigUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.GetDanmakuListUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.LikeDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.RemoveCachedDanmakuByAuthorUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.ReportDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.SendDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.SyncDanmakuConfigUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuBlockedWordsUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuConfigUseCase
import com.yy.myuko.shared.domain.engagement.usecase.GetVideoDetailEngagementUseCase
import com.yy.myuko.shared.domain.episode.usecase.GetEpisodeItemEngagementUseCase
import com.yy.myuko.shared.domain.episode.usecase.ToggleEpisodeItemLikeUseCase
import com.yy.myuko.shared.domain.episode.usecase.ToggleLikeUseCase
import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase
import com.yy.myuko.shared.domain.home.usecase.GetRecommendationsUseCase
import com.yy.myuko.shared.domain.login.LoginOverlay
import com.yy.myuko.shared.domain.membership.usecase.ObserveMembershipEntitlementChangesUseCase
import com.yy.myuko.shared.domain.playback.PlayerConfigRepository
import com.yy.myuko.shared.domain.playback.usecase.ClearSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.GetSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.LoadInitialPlayerSourcesUseCase
import com.yy.myuko.shared.domain.playback.usecase.LoadPlayerSourcesUseCase
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore
import com.yy.myuko.shared.domain.playback.usecase.RenewPlaybackSourceUseCase
import com.yy.myuko.shared.domain.playback.usecase.ReportPlaybackDiagnosticUseCase
import com.yy.myuko.shared.domain.playback.usecase.ReportPlaybackProgressUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolveContinueWatchingUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolveInitialSelectionUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase
import com.yy.myuko.shared.domain.playback.usecase.SaveSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.SwitchQualityUseCase
import com.yy.myuko.shared.domain.playback.usecase.WatchDurationTracker
import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import com.yy.myuko.shared.domain.video.usecase.LoadVideoDetailWithPlayersUseCase
import com.yy.myuko.shared.domain.video.usecase.ResolveVideoStyleTagsUseCase
import com.yy.myuko.shared.domain.welfare.usecase.ReportWatchDurationUseCase
import com.yy.myuko.shared.presentation.ad.AdTaskRewardRunner
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.TimeSource

/**
 * Dependencies use Koin's lazy inject, so each one is resolved on first access rather than at
 * construction.
 */
class EpisodeViewModel : StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(), KoinComponent {
    private val context: Context by inject()
    internal val castPlaybackSession: CastPlaybackSession by inject()
    private val prefetcher: Prefetcher by inject()

    private val loadVideoDetailWithPlayersUseCase: LoadVideoDetailWithPlayersUseCase by inject()
    internal val resolveVideoStyleTagsUseCase: ResolveVideoStyleTagsUseCase by inject()
    private val loadPlayerSourcesUseCase: LoadPlayerSourcesUseCase by inject()
    private val loadInitialPlayerSourcesUseCase: LoadInitialPlayerSourcesUseCase by inject()
    private val playerConfigRepository: PlayerConfigRepository by inject()
    private val getSkipConfigurationUseCase: GetSkipConfigurationUseCase by inject()
    private val saveSkipConfigurationUseCase: SaveSkipConfigurationUseCase by inject()
    private val clearSkipConfigurationUseCase: ClearSkipConfigurationUseCase by inject()
    internal val getDanmakuListUseCase: GetDanmakuListUseCase by inject()
    internal val sendDanmakuUseCase: SendDanmakuUseCase by inject()
    internal val deleteDanmakuUseCase: DeleteDanmakuUseCase by inject()
    internal val likeDanmakuUseCase: LikeDanmakuUseCase by inject()
    internal val reportDanmakuUseCase: ReportDanmakuUseCase by inject()
    private val removeCachedDanmakuByAuthorUseCase: RemoveCachedDanmakuByAuthorUseCase by inject()
    internal val blockedAuthorStore: BlockedAuthorStore by inject()
    private val getDanmakuConfigUseCase: GetDanmakuConfigUseCase by inject()
    private val updateDanmakuConfigUseCase: UpdateDanmakuConfigUseCase by inject()
    private val updateDanmakuBlockedWordsUseCase: UpdateDanmakuBlockedWordsUseCase by inject()
    private val syncDanmakuConfigUseCase: SyncDanmakuConfigUseCase by inject()
    internal val getRecommendationsUseCase: GetRecommendationsUseCase by inject()
    internal val getVideoDetailEngagementUseCase: GetVideoDetailEngagementUseCase by inject()
    internal val toggleLikeUseCase: ToggleLikeUseCase by inject()
    internal val getEpisodeItemEngagementUseCase: GetEpisodeItemEngagementUseCase by inject()
    internal val toggleEpisodeItemLikeUseCase: ToggleEpisodeItemLikeUseCase by inject()
    internal val toggleFavoriteUseCase: ToggleFavoriteUseCase by inject()
    private val resolveInitialSelectionUseCase: ResolveInitialSelectionUseCase by inject()
    internal val resolvePlaySourceUseCase: ResolvePlaySourceUseCase by inject()
    private val renewPlaybackSourceUseCase: RenewPlaybackSourceUseCase by inject()
    private val switchQualityUseCase: SwitchQualityUseCase by inject()
    private val reportPlaybackProgressUseCase: ReportPlaybackProgressUseCase by inject()
    private val reportWatchDurationUseCase: ReportWatchDurationUseCase by inject()
    private val observeMembershipEntitlementChangesUseCase: ObserveMembershipEntitlementChangesUseCase by inject()
    private val reportPlaybackDiagnosticUseCase: ReportPlaybackDiagnosticUseCase by inject()
    private val resolveContinueWatchingUseCase: ResolveContinueWatchingUseCase by inject()
    private val diagnosticDeviceProvider: DeviceProvider by inject()
    private val playbackDiagnosticSessionStore: PlaybackDiagnosticSessionStore by inject()
    /**
     * Injected scope kept separate from the view model, used for playback diagnostics.
     */
    private val playbackDiagnosticScope: CoroutineScope by inject()
    internal val deleteCachedEpisodeUseCase: DeleteCachedEpisodeUseCase by inject()
    internal val adOverlay: RewardedAdOverlay by inject()
    internal val adTaskRewardRunner: AdTaskRewardRunner by inject()
    internal val observeLoginStateUseCase: ObserveLoginStateUseCase by inject()
    /**
     * Created directly rather than injected, so each view model instance tracks its own account
     * session and watch time.
     */
    internal val accountSessionTracker = AccountSessionTracker()
    internal val watchDurationTracker = WatchDurationTracker()
    /**
     * Guards watchDurationTracker, watchSessionId and watchSessionVideoId. flushWatchSession reads
     * and writes them only while holding this lock.
     */
    internal val watchDurationLock = Any()
    internal var watchSessionId: String? = null
    /**
     * Monotonic mark taken when the view model is created. Flushes pass milliseconds elapsed since
     * this mark, so wall-clock changes cannot skew durations. For example, a flush 90 seconds
     * after creation passes 90000, and only differences between such values carry meaning.
     */
    private val watchClockOrigin = TimeSource.Monotonic.markNow()
    internal val loginOverlay: LoginOverlay by inject()
    internal val adFreeIncentiveOverlay: AdFreeIncentiveOverlay by inject()
    internal var watchSessionVideoId: String? = null

    // Flushes the tracked watch time under the lock and submits it outside of it.
    internal fun flushWatchSession(finalize: Boolean, shouldSubmit: Boolean, clearAfterFlush: Boolean = true) {
        // All three values are read inside one critical section so the session id, the flushed
        // duration and the account snapshot describe the same moment. Submission happens after the
        // lock is released, so the lock is never held during that call.
        val submitRequest = synchronized(watchDurationLock) {
            // Captured under the lock so the id that is submitted is the one that was current when
            // the duration was flushed.
            val request = watchSessionId
            // The tracker decides from finalize and shouldSubmit whether to close the interval and
            // whether to return a duration. The current elapsed time is its only clock input.
            val durationMs = watchDurationTracker.flush(
                finalize,
                shouldSubmit,
                watchClockOrigin.elapsedNow().inWholeMilliseconds,
            )
            // Only the video id is cleared here. watchSessionId is left as is, so a caller passing
            // false keeps the current video association for the next flush.
            if (clearAfterFlush) {
                watchSessionVideoId = null
            }
            // The account snapshot is taken while the lock is held, so a concurrent change cannot
            // mix one account's data with another's duration.
            Triple(request, durationMs, accountSessionTracker.snapshot())
        }
        // A null duration from the tracker means there is nothing to report, so submission is
        // skipped entirely.
        submitRequest.second?.let { durationMs ->
            submitWatchDuration(durationMs, submitRequest.first, submitRequest.third)
        }
    }

}
