/*
 * Builds one page of the vertical player, plus a circular landscape-fullscreen button and a tagged
 * logger. VerticalPlayerContent collects the player's playback state, position and media
 * properties, works out how the page's episode relates to the selected one from EpisodeState, and
 * hands everything to a VerticalVideoScaffold through slot lambdas. Likes, favourites, seeks,
 * danmaku sends and deletes, speed and fullscreen changes leave as EpisodeAction values through
 * onAction; panels and navigation go through their callbacks. Gestures, danmaku and the input bar
 * are attached only on the current page, while the video surface follows its own mount rule.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.landscapeFullscreen
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.theme.OnDarkSurface
import com.yy.myuko.core.ui.foundation.util.toHexString
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.feature.danmaku.ui.DanmakuGestureHost
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.ui.VideoPlayer
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.feature.videoplayer.ui.gesture.SkipDirection
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberGestureIndicatorState
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberPlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.progress.danmakuPlaceholderContent
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalDraggableProgressBar
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalSeekTipState
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalVideoScaffold
import com.yy.myuko.feature.videoplayer.ui.vertical.renderBackIcon
import com.yy.myuko.feature.videoplayer.ui.vertical.renderMoreIcon
import com.yy.myuko.shared.presentation.res.icon.Clear
import com.yy.myuko.shared.presentation.res.icon.Copy
import com.yy.myuko.shared.presentation.res.icon.Warning
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.ReportEpisodeModalLayerVisibility
import com.yy.myuko.shared.presentation.screen.episode.episodeItemLikeState
import com.yy.myuko.shared.presentation.screen.episode.favoriteState
import com.yy.myuko.shared.presentation.screen.episode.selection
import com.yy.myuko.shared.presentation.screen.episode.videoDetailData
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBar
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeDanmakuPlayer
import com.yy.myuko.shared.presentation.screen.episode.component.toDanmakuType
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.DoubleTapLikeEffect
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.rememberDoubleTapLikeEffectState
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSelectEpisodeTab
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.player.togglePauseByUser
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.visibleDanmakuList
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.PlaybackSpeed

/**
 * Empty scaffold content that renders nothing.
 */
@Composable
fun invokeScaffoldContent(
    boxScope: BoxScope,
) {
}

/**
 * Landscape fullscreen icon inside a circular container.
 */
@Composable
fun invokeLandscapeIcon() {
    // Modifier order matters: clipping comes before the background so the fill is circular.
    // Padding is applied before size, so the glyph is 18dp and the circle grows by twice the
    // medium padding.
    Icon(
        imageVector = AppIcons.landscapeFullscreen,
        contentDescription = "横屏全屏",
        modifier = Modifier
            .clip(CircleShape)
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
            .padding(MyukoTheme.paddings.medium)
            .size(18.dp),
        tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
    )
}

/**
 * Declared internal, so code anywhere in the module can log under this tag.
 */
internal val VerticalContentLogger = logger("VerticalContent")

/**
 * One page of the vertical (short drama) player: the [player]'s picture with the danmaku, the top
 * bar (back, more settings), the title and episode (which open the episode panel), the like,
 * comment and favourite actions, the draggable progress bar and the danmaku input. A tap pauses
 * or resumes (after closing the topmost panel through [onBackPress]), a double tap likes the
 * episode, a long press plays fast. [isCurrent] is the page the user sees; a neighbour page shows
 * its picture only while preloading ([isPreloadEnabled]) or once its player is ready.
 */
@Composable
fun VerticalPlayerContent(
    player: MediampPlayer,
    danmakuInputPlaybackController: DanmakuInputPlaybackController,
    fastSkipLockState: PlayerFastSkipLockState,
    state: EpisodeState,
    danmakuHostState: DanmakuHostState,
    onAction: (EpisodeAction) -> Unit,
    onBack: () -> Unit,
    isInPipState: Boolean,
    isPlayerReady: Boolean,
    currentEpisode: EpisodeUiItem?,
    enableGestures: Boolean,
    replyTargetTotal: Int,
    onBackPress: () -> Boolean,
    onOpenEpisodePanel: (VerticalSelectEpisodeTab) -> Unit,
    onOpenCommentList: () -> Unit,
    onReportDanmaku: (String, String, Boolean, Boolean, Boolean) -> Unit,
    onOpenMoreSettings: () -> Unit,
    onFastForward: () -> Unit,
    onModalLayerVisibilityChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isCurrent: Boolean = true,
    isPreloadEnabled: Boolean = false,
) {
    // Kept as a State holder instead of a delegate so the holder itself can go to
    // TapGestureHandler. playbackState is not a pointerInput key, so a playback change does not
    // restart the tap block.
    val playbackState = player.playbackState.collectAsStateWithLifecycle()
    val position by player.currentPositionMillis.collectAsStateWithLifecycle()
    val properties by player.mediaProperties.collectAsStateWithLifecycle()
    // Read once per composition; the danmaku layer below is paused whenever this is false.
    val isPlaying = playbackState.value.isPlaying
    // Falls back to 0 while media properties are unknown; the progress bar checks for this to
    // avoid dividing by zero.
    val durationMs = properties?.durationMillis ?: 0L
    val selection = state.selection
    // The number that likes and tap actions act on is taken from the page's own episode, then from
    // the selection, then 0. For example, a page with no episode while episode 3 is selected acts
    // on 3.
    val pageEpisodeNum = currentEpisode?.episodeNum ?: selection?.episodeNum ?: 0
    // Empty when nothing is selected, and sent as-is with like actions.
    val selectedPlayerCode = selection?.playerCode.orEmpty()
    // Gives a "num:name" tag, or empty when the page has no episode. It is a DisposableEffect key,
    // so a new episode on this page re-runs the effect.
    val pageTag = currentEpisode?.let { "${it.episodeNum}:${it.episodeName}" }.orEmpty()
    val selectedTag = selection?.let { "${it.episodeNum}:${it.episodeName}" }.orEmpty()
    // True only on the current page when the selected and page episode numbers match. Because null
    // == null in Kotlin, a current page with neither a selection nor an episode also counts.
    val isPlayingThisEpisode = isCurrent && selection?.episodeNum == currentEpisode?.episodeNum
    // The current page always mounts video; a neighbour mounts it while preloading or once its
    // player is ready, otherwise it has no video surface.
    val shouldMountVideo = isCurrent || isPreloadEnabled || isPlayerReady
    // Like count and liked flag are looked up per episode number, so each page shows its own
    // episode's likes.
    val likeState = state.episodeItemLikeState(pageEpisodeNum)
    val doubleTapLikeState = rememberDoubleTapLikeEffectState()
    // The tap handler is not keyed on onBackPress, so reading through this updated state makes it
    // call the latest callback without restarting the gesture block.
    val currentOnDismissTopOverlay = rememberUpdatedState(onBackPress)
    // Set by the progress bar while dragging; null hides the centre time text.
    var seekTip by remember { mutableStateOf<VerticalSeekTipState?>(null) }
    // The input controller is told about the user toggle before the player is toggled, so it can
    // account for the input bar's own pausing.
    val togglePlaybackByUser: () -> Unit = {
        danmakuInputPlaybackController.onPlaybackToggledByUser()
        player.togglePauseByUser(onAction)
    }
    // Scope tied to this composition, used by the fast-skip state for its work.
    val scope = rememberCoroutineScope()
    val indicatorState = rememberGestureIndicatorState()
    // Null when the player has no PlaybackSpeed feature; the long-press block then does nothing.
    val fastSkipState = player.features[PlaybackSpeed]?.let { speed ->
        rememberPlayerFastSkipState(speed, indicatorState, scope, fastSkipLockState, 2f) {
            // Each speed change the fast-skip state makes is also reported as a SetPlaybackSpeed
            // action.
            onAction(EpisodeAction.SetPlaybackSpeed(it))
        }
    }

    // Re-runs whenever the page tag, the mount decision or the player instance changes. Its body
    // must end in an onDispose result, which ContentDisposeEffect supplies.
    DisposableEffect(pageTag, shouldMountVideo, player) {
        // ContentDisposeEffect is an extension of DisposableEffectScope and returns the result the
        // effect requires.
        ContentDisposeEffect(pageTag, shouldMountVideo, player)
    }
    // The modal layer is reported only when this page is current and the danmaku input is open, so
    // hidden neighbour pages never claim it.
    ReportEpisodeModalLayerVisibility(
        isCurrent && danmakuInputPlaybackController.isInputVisible,
        onModalLayerVisibilityChange,
    )

    // Slots are filled independently. The action bar shows counts only when they are above zero
    // and labels otherwise; showOverlay turns off in picture-in-picture.
    VerticalVideoScaffold(
        modifier = modifier,
        videoContent = {
            if (shouldMountVideo) {
                // Composed only under the mount rule above.
                VideoPlayer(player, Modifier.fillMaxSize())
            }
            if (isCurrent && state.isDanmakuOn) {
                // Danmaku is drawn only on the current page with danmaku on, and is frozen while
                // playback is paused.
                EpisodeDanmakuPlayer(danmakuHostState, state.danmaku.visibleDanmakuList, player, !isPlaying)
            }
            Box(
                Modifier
                    .fillMaxSize()
                    .then(
                        if (enableGestures && isCurrent) {
                            // A change in any key restarts the tap block with fresh values; the
                            // other arguments are captured when the block starts.
                            Modifier
                                .pointerInput(
                                    likeState, pageEpisodeNum, selectedPlayerCode, state, isPlayingThisEpisode, player,
                                    block = TapGestureHandler(
                                        likeState,
                                        onAction,
                                        pageEpisodeNum,
                                        selectedPlayerCode,
                                        doubleTapLikeState,
                                        state,
                                        togglePlaybackByUser,
                                        currentOnDismissTopOverlay,
                                        pageTag,
                                        selectedTag,
                                        isCurrent,
                                        isPlayingThisEpisode,
                                        player,
                                        playbackState,
                                    ),
                                )
                                .pointerInput(fastSkipState) {
                                    // With no speed feature, the block returns before it installs
                                    // any detector.
                                    val fastSkip = fastSkipState ?: return@pointerInput
                                    // Accumulated drag offset, reset on each long-press start so
                                    // every press measures from zero.
                                    var total = Offset.Zero
                                    // Drag events are consumed so other handlers don't also see
                                    // them. The fast-skip state gets the total vertical offset and
                                    // the absolute total horizontal offset.
                                    detectDragGesturesAfterLongPress(
                                        onDragStart = {
                                            total = Offset.Zero
                                            fastSkip.onLongPressStart(SkipDirection.FORWARD)
                                            onFastForward()
                                        },
                                        onDrag = { change, amount ->
                                            change.consume()
                                            total += amount
                                            fastSkip.onLongPressDrag(total.y, kotlin.math.abs(total.x))
                                        },
                                        onDragEnd = { fastSkip.onLongPressEnd() },
                                        onDragCancel = { fastSkip.cancelLongPress() },
                                    )
                                }
                        } else {
                            // With gestures off or on a non-current page, no pointer handling is
                            // attached, but the children below still render.
                            Modifier
                        },
                    ),
            ) {
                // The danmaku menu host exists only where danmaku is being drawn, and the
                // clipboard is read only in that branch.
                if (isCurrent && state.isDanmakuOn) {
                    val clipboard = LocalClipboardManager.current
                    // Arguments are positional: login flag, the three menu icons, copy, delete and
                    // report handlers, then the modifier.
                    DanmakuGestureHost(
                        danmakuHostState,
                        state.danmaku.accountSession.isLoggedIn,
                        AppIcons.Copy,
                        AppIcons.Clear,
                        AppIcons.Warning,
                        { text ->
                            clipboard.setText(AnnotatedString(text))
                            // Shown after the text has been written to the clipboard.
                            Toaster.show("复制成功")
                        },
                        { danmakuId -> onAction(EpisodeAction.DeleteDanmaku(danmakuId)) },
                        onReportDanmaku,
                        Modifier.fillMaxSize(),
                    )
                }
                // Composed last in the Box, so the like animation draws above the danmaku host.
                DoubleTapLikeEffect(doubleTapLikeState, Modifier.fillMaxSize())
            }
        },
        topContent = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Back and more are plain clickable boxes around the icons from the player module.
                Box(Modifier.clickable(onClick = onBack)) { renderBackIcon() }
                // Takes all the leftover width, pushing the more icon to the row's end.
                Spacer(Modifier.weight(1f))
                Box(Modifier.clickable(onClick = onOpenMoreSettings)) { renderMoreIcon() }
            }
        },
        overlayStart = {
            Text(
                state.videoDetailData?.title.orEmpty(),
                Modifier.clickable { onOpenEpisodePanel(VerticalSelectEpisodeTab.Intro) },
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                currentEpisode?.displayName?.ifBlank { currentEpisode.episodeName }.orEmpty(),
                Modifier.clickable { onOpenEpisodePanel(VerticalSelectEpisodeTab.Episode) },
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                style = MyukoTheme.typography.bodySmall,
            )
        },
        overlayCenter = {
            VerticalActionBar(
                likeText = if (likeState.likeCount > 0) likeState.likeCount.toString() else "点赞",
                isLiked = likeState.isLiked,
                commentText = if (replyTargetTotal > 0) replyTargetTotal.toString() else "评论",
                collectText = state.favoriteState.favoriteCount.takeIf { it > 0 }?.toString() ?: "收藏",
                isCollected = state.favoriteState.isFavorited,
                onClickLike = { onAction(EpisodeAction.ToggleEpisodeItemLike(pageEpisodeNum, selectedPlayerCode)) },
                onClickComment = onOpenCommentList,
                onClickCollect = { onAction(EpisodeAction.ToggleFavorite) },
            )
            Spacer(Modifier.height(MyukoTheme.paddings.huge))
            Box(Modifier.clickable { onAction(EpisodeAction.SetFullscreen(true, true)) }) { invokeLandscapeIcon() }
        },
        bottomContent = {
            VerticalDraggableProgressBar(
                progress = if (durationMs > 0L) position.toFloat() / durationMs else 0f,
                totalDurationMs = durationMs,
                onSeekTo = { commit -> onAction(EpisodeAction.SeekTo(commit.positionMillis) { commit.settle() }) },
                onSeekTipChanged = { seekTip = it },
                modifier = Modifier.fillMaxWidth(),
            )
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { danmakuInputPlaybackController.openInput() },
                horizontalArrangement = Arrangement.Start,
            ) {
                // The whole row is the click target that opens the input; the placeholder only
                // draws its contents.
                danmakuPlaceholderContent()
            }
        },
        centerContent = {
            seekTip?.let { tip ->
                Text(
                    "${tip.positionText} / ${tip.totalDurationText}",
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    style = MyukoTheme.typography.titleMedium,
                )
            }
        },
        fullscreenContent = {
            AnimatedVisibility(
                visible = isCurrent && danmakuInputPlaybackController.isInputVisible,
                modifier = Modifier.align(Alignment.BottomCenter),
            ) {
                // Gated by the same current-page and input-visible condition as the modal-layer
                // report, and animated in at the bottom centre.
                OnDarkSurface {
                    // A send turns the chosen position into a danmaku type and the colour into a
                    // hex string. Colour changes are saved through UpdateDanmakuSendColor, and
                    // focus and close go back to the controller.
                    DanmakuInputBar(
                        { content, config ->
                            onAction(EpisodeAction.SendDanmaku(content, config.position.toDanmakuType(), config.color.toHexString()))
                        },
                        DanmakuSendConfig(color = state.danmaku.sendColor),
                        { config -> onAction(EpisodeAction.UpdateDanmakuSendColor(config.color)) },
                        onFocus = danmakuInputPlaybackController::onInputFocused,
                        onToggle = danmakuInputPlaybackController::onInputClosed,
                    )
                }
            }
        },
        showOverlay = !isInPipState,
    )
}

