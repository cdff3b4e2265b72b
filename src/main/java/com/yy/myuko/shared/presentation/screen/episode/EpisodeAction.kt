/*
 * Declares the episode screen's actions as one sealed hierarchy, covering taps and lifecycle
 * changes alongside Internal-prefixed actions. The PlaybackIntent subset groups episode, line and
 * quality selection, the play and start actions and three Internal actions, so a handler can treat
 * them together. Several actions carry a videoId with loadEpoch, an episodeTag, a request object
 * or an AccountSessionSnapshot, which gives the receiver something to compare against current
 * state before applying them. The only decision logic is resolveForSession, which decides whether
 * a danmaku report tap opens the panel, asks for login or is dropped.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import arrow.core.Either
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.feature.videoplayer.player.PlayerErrorKind
import com.yy.myuko.feature.videoplayer.ui.pip.PipAspectRatio
import com.yy.myuko.shared.domain.cast.CastMedia
import com.yy.myuko.shared.domain.danmaku.model.DanmakuType
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.report.ContentReportResult
import com.yy.myuko.shared.domain.video.error.VideoError
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/**
 * 将弹幕举报入口打开时的账号快照映射为面板打开决策。
 *
 * 只有触发入口的当前快照和当前页面快照完全一致时，入口可用性与登录提示才可信；
 * 过期事件需要被丢弃，避免上一账号的状态决定当前界面。
 *
 * @receiver 弹幕举报的打开动作。
 * @param currentSession 当前页面账号快照。
 * @return 打开举报面板、提示登录或拒绝过期请求。
 */
fun EpisodeAction.OpenDanmakuReport.resolveForSession(currentSession: AccountSessionSnapshot): DanmakuReportOpenDecision =
    when {
        // This is checked before login state, so a mismatched snapshot rejects even when canReport
        // is true; for example, a tap captured under account A and resolved after the page moved
        // to B gives Reject.
        accountSession != currentSession -> DanmakuReportOpenDecision.Reject

        // When logged in with a matching snapshot, canReport alone decides and reportableTarget is
        // not consulted.
        currentSession.isLoggedIn ->
            if (!canReport) {
                DanmakuReportOpenDecision.Reject
            } else {
                DanmakuReportOpenDecision.OpenPanel
            }

        // Reached only when logged out, so canReport is ignored and a reportable target turns into
        // a login prompt instead of a panel.
        reportableTarget -> DanmakuReportOpenDecision.ShowLogin

        else -> DanmakuReportOpenDecision.Reject
    }

/**
 * Sealed, so a when over these cases in this module can be exhaustive; RefreshPlayCatalog and
 * RetryLoad are abstract classes, so an is-check on them matches any subclass instance.
 */
sealed interface EpisodeAction {
    /**
     * SeekTo, SetPlaybackSpeed and Load sit outside this group, while InternalFallbackToRemote,
     * InternalCodecLineSwitch and InternalPlaybackSourceRejected sit inside it.
     */
    sealed interface PlaybackIntent : EpisodeAction
    data class Load(
        val videoId: String,
        val initialEpisodeNum: Int?,
        val initialPlayerCode: String?,
        val initialQuality: String?,
    ) : EpisodeAction
    data class SelectEpisode(val episodeName: String, val episodeNum: Int) : PlaybackIntent
    data class SelectPlayer(val playerCode: String) : PlaybackIntent
    data class SelectQuality(val quality: VideoQualityUi) : PlaybackIntent
    data object PlayClicked : PlaybackIntent
    data object PreviousEpisode : PlaybackIntent
    data object NextEpisode : PlaybackIntent
    data object ToggleFavorite : EpisodeAction
    data object ToggleVideoLike : EpisodeAction
    data object WatchVipAdClicked : EpisodeAction
    data object OpenVipExchange : EpisodeAction
    /**
     * videoId and loadEpoch tie the finish to one load, so a finish from an earlier load can be
     * told apart from the current one.
     */
    data class AdFreeIncentiveOverlayFinished(val videoId: String, val loadEpoch: Int) : EpisodeAction
    data object Share : EpisodeAction
    data object Cast : EpisodeAction
    data object PressBack : EpisodeAction
    data object StartPlayback : PlaybackIntent
    data class SetPlaybackSpeed(val speed: Float) : EpisodeAction
    /**
     * Carries the tab it selects; the detail pager's tabs are the [EpisodeTab] entries.
     */
    data class SelectTab(val tab: EpisodeTab) : EpisodeAction
    data class LikeDanmaku(val danmakuId: String, val isUnlike: Boolean) : EpisodeAction
    data class ToggleEpisodeItemLike(val episodeNum: Int, val playerCode: String?) : EpisodeAction
    data class LoadEpisodeItemLikeStatus(val episodeNum: Int) : EpisodeAction
    data class SetFullscreen(val isWide: Boolean, val isFull: Boolean) : EpisodeAction
    data class ReportPlaybackProgress(val episodeKey: EpisodeKey, val positionMs: Long, val durationMs: Long, val force: Boolean) : EpisodeAction
    data class ReportPlaybackError(val message: String, val resumePositionMs: Long, val kind: PlayerErrorKind? = null) : EpisodeAction
    data class EnterPip(val danmakuEnabled: Boolean, val sourceRect: Rect, val aspectRatio: PipAspectRatio?) : EpisodeAction
    data class ChangeViewportRatio(val isWide: Boolean) : EpisodeAction
    data class ChangeScreenActive(val active: Boolean) : EpisodeAction
    data class ChangeAppForeground(val foreground: Boolean) : EpisodeAction
    data class UpdateSkipConfiguration(val update: SkipConfigurationUpdate) : EpisodeAction
    data class SetAutoPlay(val enabled: Boolean) : EpisodeAction
    abstract class RefreshPlayCatalog : EpisodeAction
    data class SetRecommendations(val films: List<FilmUiModel>) : EpisodeAction
    abstract class RetryLoad : EpisodeAction
    data class SetAutoEnterPip(val enabled: Boolean, val aspectRatio: PipAspectRatio?, val screenMode: ScreenMode) : EpisodeAction
    data class SendDanmaku(
        val content: String,
        val type: DanmakuType,
        val color: String?
    ) : EpisodeAction
    data class UpdateDanmakuSendColor(val color: Color) : EpisodeAction
    data class UpdateDanmakuConfig(val config: DanmakuConfig) : EpisodeAction
    data object ReapplyScreenMode : EpisodeAction
    data class SetAspectRatioMode(val mode: org.openani.mediamp.features.AspectRatioMode) : EpisodeAction
    data object ToggleDanmaku : EpisodeAction
    /** Switches danmaku for the moment, without storing it (picture-in-picture). */
    data class InternalSetDanmakuEnabled(val enabled: Boolean) : EpisodeAction
    data class InternalMarkDanmakuPlaybackStarted(val sessionKey: String) : EpisodeAction
    /**
     * episodeTag, segmentIndex and accountSession record which episode, segment and account this
     * batch belongs to, so the receiver can compare them with current state before appending.
     */
    data class InternalAppendDanmakuSegment(
        val episodeTag: String,
        val danmaku: List<DanmakuUiModel>,
        val segmentIndex: Int,
        val accountSession: AccountSessionSnapshot,
    ) : EpisodeAction
    data class InternalAddSentDanmaku(val danmaku: DanmakuUiModel) : EpisodeAction

    data class OpenDanmakuReport(
        val danmakuId: String,
        val danmakuText: String,
        val canBlock: Boolean,
        val canReport: Boolean,
        val reportableTarget: Boolean,
        val accountSession: AccountSessionSnapshot,
    ) : EpisodeAction {
        /**
         * Replaces the data-class default so danmakuText prints as a placeholder; every other
         * field, including the account snapshot, still prints.
         */
        override fun toString(): String {
            return "OpenDanmakuReport(danmakuId=$danmakuId, danmakuText=<redacted>, canBlock=$canBlock, " +
                "canReport=$canReport, reportableTarget=$reportableTarget, accountSession=$accountSession)"
        }
    }
    data object DismissDanmakuReport : EpisodeAction
    data object SubmitDanmakuReport : EpisodeAction
    data class SelectDanmakuReportReason(val reason: ReportReason) : EpisodeAction

    /**
     * danmakuId and accountSession let a finished report be matched to the submission that started
     * it, which DanmakuReportUiState also records in submissionAccountSession; result is nullable.
     */
    data class InternalDanmakuReportFinished(
        val danmakuId: String,
        val accountSession: AccountSessionSnapshot,
        val result: ContentReportResult?,
    ) : EpisodeAction
    data class InternalRemoveDanmaku(val danmakuId: String) : EpisodeAction
    data class InternalRemoveDanmakuByAuthor(val authorId: String) : EpisodeAction
    data class DeleteDanmaku(val danmakuId: String) : EpisodeAction
    data class AddDanmakuBlockedWord(val input: String) : EpisodeAction {
        override fun toString(): String = "AddDanmakuBlockedWord(input=$input)"
    }
    data class RemoveDanmakuBlockedWord(val word: String) : EpisodeAction
    data object RefreshDanmakuBlockedWords : EpisodeAction
    data class SetDanmakuBlockedWordsEnabled(val enabled: Boolean) : EpisodeAction

    /**
     * remote is an arrow Either holding a VideoError on the left or the loaded detail on the
     * right; videoId and loadEpoch bind it to the load that produced it.
     */
    data class MergeRemoteDetail(
        val videoId: String,
        val loadEpoch: Int,
        val remote: Either<VideoError, VideoDetailWithPlayers>,
    ) : EpisodeAction

    /**
     * Because this is a data class with a lambda field, two SeekTo values with the same position
     * compare equal only if they hold the same onFinished instance or both hold null.
     */
    data class SeekTo(
        val positionMs: Long,
        val origin: PlaybackSeekOrigin = PlaybackSeekOrigin.User,
        val onFinished: ((Boolean) -> Unit)? = null,
    ) : EpisodeAction

    /**
     * A plain class, so equality is by identity; the request's finish runs onFinished at most once
     * through its compareAndSet flag, however many paths call it.
     */
    class SubmitCoordinatedSeek(val request: CoordinatedPlaybackSeekRequest) : EpisodeAction

    data object PlaybackPausedByUser : EpisodeAction
    data object PlaybackResumedByUser : EpisodeAction
    data class InternalPlaybackLoginRetryRequested(val request: PlaybackLoginRequest) : EpisodeAction
    data class InternalPlaybackLoginRequired(val retry: PlaybackLoginRetry) : EpisodeAction
    data object InternalPlaybackFinished : EpisodeAction
    data class InternalPlaybackLoginRetryFinished(val request: PlaybackLoginRequest) : EpisodeAction
    data class InternalFallbackToRemote(
        val selection: EpisodeSelection,
        val resumePositionMs: Long,
    ) : PlaybackIntent

    data class ChangeDanmakuReportDetail(val detail: String) : EpisodeAction {
        /**
         * Logs only the length, as DanmakuReportUiState.toString does with detailLength.
         */
        override fun toString(): String = "ChangeDanmakuReportDetail(detail=<redacted>, length=${detail.length})"
    }

    data class ChangeDanmakuReportBlockUser(val blockUser: Boolean) : EpisodeAction

    data class InternalDanmakuAccountSessionChanged(val accountSession: AccountSessionSnapshot) : EpisodeAction

    data class LoadEpisodeDanmaku(
        val episodeKey: EpisodeKey,
        val episodeNum: Int,
        val durationMillis: Long?,
    ) : EpisodeAction

    /**
     * EpisodeCastRequest is a data class, so == on request compares epoch and the whole identity;
     * media is nullable.
     */
    data class InternalCastResolved(
        val request: EpisodeCastRequest,
        val media: CastMedia?,
    ) : EpisodeAction

    data class InternalCodecLineSwitch(val playerCode: String) : PlaybackIntent
    /**
     * Carries the raw HTTP status and a position to resume from; as a PlaybackIntent it joins the
     * line and episode changes.
     */
    data class InternalPlaybackSourceRejected(val httpStatusCode: Int, val resumePositionMs: Long) : PlaybackIntent

    /** Seeks by [offsetMs] from the current position (negative: back). */
    data class SeekBy(val offsetMs: Long) : EpisodeAction

    /** Whether danmaku on the player can be tapped (pinned, reported) at the moment. */
    data class SetDanmakuInteractionAvailable(val available: Boolean) : EpisodeAction

    /** The screenshot button of [player]'s controls. */
    data class OnClickTakeScreenShot(val player: org.openani.mediamp.MediampPlayer) : EpisodeAction
}
