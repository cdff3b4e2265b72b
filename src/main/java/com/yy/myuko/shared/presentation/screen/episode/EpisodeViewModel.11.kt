package com.yy.myuko.shared.presentation.screen.episode

import co.touchlab.kermit.Logger
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.playback.usecase.WatchDurationTracker
import com.yy.myuko.shared.domain.welfare.usecase.WatchDurationAccountSession
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.openani.mediamp.MediampPlayer

class EpisodeViewModel :
    StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(),
    KoinComponent {
    private val _activePlayer: StateFlow<MediampPlayer>
    private val skipPlaybackProgress: Flow<SkipPlaybackProgress>
    private val accountSessionTracker: AccountSessionTracker
    private val watchDurationTracker: WatchDurationTracker
    private var watchSessionId: String? = null

    // 观看会话的视频 ID
    private var watchSessionVideoId: String? = null
    private val watchDurationLock = Any()

    private fun startWatchSession(videoId: String) {
        // Holding the lock keeps the session ID and video ID changing together, so readers under
        // the same lock never see one session's ID paired with another video.
        synchronized(watchDurationLock) {
            val sessionId = watchDurationTracker.newSessionId()
            this.watchSessionId = sessionId
            this.watchSessionVideoId = videoId
            watchDurationTracker.startSession(sessionId)
        }
    }

    private fun submitWatchDuration(videoId: Int, videoType: String, accountSession: AccountSessionSnapshot) {
        // Drops the report when logged out or when the snapshot no longer matches the current
        // login state, so time watched under one account is never filed under another.
        if (!accountSession.isLoggedIn || !accountSessionTracker.isCurrent(accountSession, observeLoginStateUseCase.current())) {
            return
        }
        reportWatchDurationUseCase
            .enqueue(
                accountSession.toWatchDurationAccountSession(),
                videoType,
                videoId,
            )?.let { ticket ->
                // 后台上传；失败只记日志，不影响用户流程
                backgroundScope.launch {
                    reportWatchDurationUseCase.reportQueued(ticket).onLeft {
                        logger.w { "前台观看时长上报失败: ${it.message}" }
                    }
                }
            }
    }

    private fun AccountSessionSnapshot.toWatchDurationAccountSession(): WatchDurationAccountSession =
        WatchDurationAccountSession(accountId, isLoggedIn)

    companion object {
        // For example, ("Pilot", 3) gives "3:Pilot".
        internal fun episodeTag(episodeName: String, playlistIndex: Int): String = "$playlistIndex:$episodeName"

        internal val PlaybackLogger: Logger = Logger.withTag("EpisodeVMState")
    }
}
