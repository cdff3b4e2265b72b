/*
 * Maps taps on the episode content area to like and playback actions. Every field is fixed at
 * construction except the two State holders, whose values are read when a gesture happens. The
 * double-tap path reports likes through onAction and draws hearts through
 * DoubleTapLikeEffectState. The single-tap path first gives the top overlay a chance to close,
 * then either toggles playback or asks for the first play.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeItemLikeUiState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.isPlaybackStarted
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.DoubleTapLikeEffectState

import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

/**
 * 内容区域单击：切换当前集播放/暂停；双击：点赞并显示爱心。
 */
internal class TapGestureHandler(
    private val episodeLikeState: EpisodeItemLikeUiState,
    private val onAction: (EpisodeAction) -> Unit,
    private val pageEpisodeNum: Int,
    private val selectedPlayerCode: String,
    private val doubleTapLikeState: DoubleTapLikeEffectState,
    private val state: EpisodeState,
    private val togglePlaybackByUser: () -> Unit,
    private val currentOnDismissTopOverlay: State<() -> Boolean>,
    private val pageTag: String,
    private val selectedTag: String,
    private val isActivePage: Boolean,
    private val isPlayingThisEpisode: Boolean,
    private val playerState: MediampPlayer,
    private val playbackStateValue: State<PlaybackState>,
) : PointerInputEventHandler {
    /**
     * Runs for the lifetime of the pointer input; plain fields such as isActivePage keep their
     * construction-time values, so a handler that is not rebuilt logs those old flags.
     */
    override suspend fun PointerInputScope.invoke() {
        // Because onDoubleTap is set, onTap fires only after the double-tap timeout passes without
        // a second tap.
        detectTapGestures(
            onDoubleTap = { offset ->
                if (!episodeLikeState.isLiked) {
                    // Sent only while the episode is not liked, so repeated double taps never
                    // unlike it; the heart is added either way.
                    onAction(
                        EpisodeAction.ToggleEpisodeItemLike(
                            pageEpisodeNum,
                            selectedPlayerCode,
                        ),
                    )
                }
                doubleTapLikeState.addHeart(offset)
            },
            onTap = {
                val overlayDismissed = currentOnDismissTopOverlay.value.invoke()
                VerticalContentLogger.d {
                    "content_tap pageTag=$pageTag selectedTag=$selectedTag isActivePage=$isActivePage " +
                        "isPlaybackStarted=${state.isPlaybackStarted} " +
                        "isPlayingThisEpisode=$isPlayingThisEpisode mediampState=${playbackStateValue.value} " +
                        "player=${playerState.hashCode()} overlayDismissed=$overlayDismissed"
                }
                // 本次点击已关闭顶层弹层时，不再切换播放。
                if (overlayDismissed) {
                } else if (state.isPlaybackStarted) {
                    togglePlaybackByUser()
                } else {
                    // Before playback has started, a tap requests the first play through an action
                    // instead of toggling a player that is not running.
                    onAction(EpisodeAction.PlayClicked)
                }
            },
        )
    }
}
