/*
 * Builds the episode screen: the public entry supplies an EpisodeViewModel, and the implementation
 * combines it with comment and review view models, player controllers and window size into one of
 * four layouts. Each view model is asked to load only when it holds a different video id.
 * Lifecycle start/stop, screen activity, viewport width and auto-play conditions are turned into
 * actions on the episode view model. Its side effects are turned into navigation, toasts and sheet
 * visibility by effect collectors. Navigation that leaves the screen always goes through
 * callAppNavigation in a coroutine, and picture-in-picture shows only the movable player.
 */
package com.yy.myuko.shared.presentation.screen.episode

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.system.LocalContext
import com.yy.myuko.core.ui.foundation.animate.sharedContainerTransform
import com.yy.myuko.core.ui.foundation.effect.DarkStatusBarAppearance
import com.yy.myuko.core.ui.foundation.effect.KeepScreenOnEffect
import com.yy.myuko.core.ui.foundation.effect.OnLifecycleEvent
import com.yy.myuko.core.ui.foundation.layout.LocalPlatformWindow
import com.yy.myuko.core.ui.foundation.layout.currentAppWindowAdaptiveInfo
import com.yy.myuko.core.ui.foundation.viewmodel.collectSideEffects
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.domain.category.model.toPositiveCategoryIdOrNull
import com.yy.myuko.shared.presentation.app.DrawBehindAppNavigationBarEffect
import com.yy.myuko.shared.presentation.app.callAppNavigation
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheet
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputAutoPauseEffect
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackLifecycleEffect
import com.yy.myuko.shared.presentation.screen.episode.component.LocalPlaybackPauseController
import com.yy.myuko.shared.presentation.screen.episode.component.rememberDanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.rememberPlaybackPauseController
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayout
import com.yy.myuko.shared.presentation.screen.episode.layout.WideFullLayout
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayout
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.ShortDramaVerticalLayout
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewAction
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewViewModel
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.visibleDanmakuList
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapper
import com.yy.myuko.shared.presentation.screen.episode.widget.rememberEpisodeContentState
import kotlinx.coroutines.launch

/**
 * Forwards every argument by name to EpisodeScreenImpl and supplies the view model through
 * viewModel, which returns the instance already held by the current ViewModelStoreOwner, or
 * creates it with the lambda on first use.
 */
@Composable
fun EpisodeScreen(
    videoId: String,
    initialEpisodeNum: Int? = null,
    initialPlayerCode: String? = null,
    initialQuality: String? = null,
    sharedElementKey: String? = null,
    initialCoverUrl: String? = null,
    onBack: () -> Unit = {},
    onOpenAnimeScreen: (String) -> Unit = {},
    navigateToVideo: (Long, String) -> Unit = { _, _ -> },
    onExchangeNavigate: () -> Unit = {},
    navigateToFeedback: (String?, String?, Int?, String?, String?) -> Unit = { _, _, _, _, _ -> },
    navigateToCast: (String, String) -> Unit = { _, _ -> },
    onCategoryClick: (String, String) -> Unit = { _, _ -> },
) {
    EpisodeScreenImpl(
        videoId = videoId,
        initialEpisodeNum = initialEpisodeNum,
        initialPlayerCode = initialPlayerCode,
        initialQuality = initialQuality,
        sharedElementKey = sharedElementKey,
        initialCoverUrl = initialCoverUrl,
        onBack = onBack,
        onOpenAnimeScreen = onOpenAnimeScreen,
        navigateToVideo = navigateToVideo,
        navigateToCast = navigateToCast,
        navigateToFeedback = navigateToFeedback,
        onExchangeNavigate = onExchangeNavigate,
        onCategoryClick = onCategoryClick,
        vm = viewModel { EpisodeViewModel() },
    )
}

/**
 * Every read and action below targets the vm passed in, so the effects, collectors and layouts all
 * share one view model instance.
 */
@Composable
private fun EpisodeScreenImpl(
    videoId: String,
    initialEpisodeNum: Int? = null,
    initialPlayerCode: String? = null,
    initialQuality: String? = null,
    sharedElementKey: String? = null,
    initialCoverUrl: String? = null,
    onBack: () -> Unit = {},
    onOpenAnimeScreen: (String) -> Unit = {},
    navigateToVideo: (Long, String) -> Unit = { _, _ -> },
    navigateToCast: (String, String) -> Unit = { _, _ -> },
    navigateToFeedback: (String?, String?, Int?, String?, String?) -> Unit = { _, _, _, _, _ -> },
    onExchangeNavigate: () -> Unit = {},
    onCategoryClick: (String, String) -> Unit = { _, _ -> },
    vm: EpisodeViewModel,
) {
    val state by vm.stateCollectAsStateWithLifecycle()
    val playerState by vm.activePlayer.collectAsStateWithLifecycle()
    // This key is recomputed from the current player on each recomposition and, together with
    // playerState, keys the disposal effect further down.
    val activeEpisodeKey = vm.activeEpisodeKeyForPlayerOrNull(playerState)
    val preRollGateActive by vm.preRollGateActive.collectAsStateWithLifecycle()
    // This pause controller is later provided through LocalPlaybackPauseController to whichever
    // layout is shown. The danmaku input controller below wraps both the same player and this
    // controller.
    val playbackPauseController = rememberPlaybackPauseController(playerState)
    val danmakuInputPlaybackController =
        rememberDanmakuInputPlaybackController(playerState, playbackPauseController)

    val context = LocalContext.current
    val window = LocalPlatformWindow.current

    // Falls back to an empty list while no catalog is loaded, so the layouts never receive null.
    val availablePlayerCodes = state.currentCatalog?.availablePlayerCodes ?: emptyList()
    // The key on videoId drops the remembered content state when the video id changes, so each
    // video starts from a fresh state.
    val contentState = key(videoId) { rememberEpisodeContentState() }

    // The comment and review view models are not keyed by video, so the Init effects below compare
    // the video id they already hold.
    val commentVm: CommentViewModel = viewModel { CommentViewModel() }
    val commentState by commentVm.stateCollectAsStateWithLifecycle()
    val reviewVm: ReviewViewModel = viewModel { ReviewViewModel() }
    val reviewState by reviewVm.stateCollectAsStateWithLifecycle()

    val toaster = LocalToaster.current
    val scope = rememberCoroutineScope()
    val fastSkipLockState = vm.fastSkipLockState
    val clipboardManager = LocalClipboardManager.current

    // The saveable state object itself is handed to EpisodeEffectCollector so effects can open the
    // sheet. This composable writes it through the delegated var below.
    val isExchangeSheetVisibleState = rememberSaveable { mutableStateOf(false) }
    var isExchangeSheetVisible by isExchangeSheetVisibleState
    // Saved across recreation, this records whether the screen-active effect has already run once.
    var hasBeenShown by rememberSaveable { mutableStateOf(false) }

    // Runs a navigation that leaves the episode screen from a coroutine.
    val navigateOutsideEpisode: (() -> Unit) -> Unit = { navigate ->
        scope.launch {
            // Launched in the remembered scope, so a pending navigation is cancelled if this
            // composable leaves composition.
            callAppNavigation(context, window, navigate)
        }
    }
    // Cast, video and exchange navigation all leave the screen through navigateOutsideEpisode
    // instead of calling the caller's callbacks directly.
    val navigateToCastOutside: (String, String) -> Unit = { sessionId, videoUrl ->
        navigateOutsideEpisode { navigateToCast(sessionId, videoUrl) }
    }
    val navigateToVideoOutside: (Long, String) -> Unit = { id, code ->
        navigateOutsideEpisode { navigateToVideo(id, code) }
    }
    val navigateToExchangeOutside: () -> Unit = {
        navigateOutsideEpisode(onExchangeNavigate)
    }
    // The feedback arguments are read from state at click time. The player name is looked up in
    // playerCodeToName and falls back to the raw code when it is missing. Blank episode names and
    // blank player codes are passed as null.
    val navigateToFeedbackOutside: () -> Unit = {
        val videoDetailData = state.videoDetailData
        val selection = state.selection
        val activePlayerCode = state.activePlayerCode
        val playerName = activePlayerCode?.let { videoDetailData?.playerCodeToName?.get(it) ?: it }
        val feedbackSource = buildFilmDetailFeedbackSource(
            videoDetailData?.title,
            selection?.episodeName,
            selection?.episodeNum,
            playerName,
        )
        navigateOutsideEpisode {
            // Arguments are passed in this order: feedback source, video id, episode number,
            // episode name, player code.
            navigateToFeedback(
                feedbackSource,
                videoId,
                selection?.episodeNum,
                selection?.episodeName?.takeIf { it.isNotBlank() },
                activePlayerCode?.takeIf { it.isNotBlank() },
            )
        }
    }

    // Load is sent only when the view model is not already Active on this video. A retained view
    // model that comes back for the same id keeps its current playback instead of reloading. The
    // effect reruns whenever videoId changes.
    LaunchedEffect(videoId) {
        val current = vm.state.value
        if (current !is EpisodeState.Active || current.videoId != videoId) {
            vm.invoke(EpisodeAction.Load(videoId, initialEpisodeNum, initialPlayerCode, initialQuality))
        }
    }

    LaunchedEffect(videoId) {
        // Init is sent only when the comment state belongs to another video, so returning to the
        // same video keeps the loaded comments.
        if (commentVm.state.value.videoId != videoId) {
            commentVm.dispatchAction(CommentAction.Init(videoId, 1))
        }
    }

    // Applies the same check as for comments, using the review state's video id.
    LaunchedEffect(videoId) {
        if (reviewVm.state.value.videoId != videoId) {
            reviewVm.dispatchAction(ReviewAction.Init(videoId))
        }
    }

    DarkStatusBarAppearance()
    DanmakuInputPlaybackLifecycleEffect(danmakuInputPlaybackController)

    val lifecycleOwner = LocalLifecycleOwner.current
    // Sends the initial foreground flag from the owner's current state, where STARTED or later
    // counts as foreground. It reruns only if the lifecycle owner changes.
    LaunchedEffect(lifecycleOwner) {
        vm.invoke(
            EpisodeAction.ChangeAppForeground(
                lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            )
        )
    }

    // Later ON_START and ON_STOP events flip the same flag, and every other event is ignored.
    OnLifecycleEvent { event ->
        when (event) {
            Lifecycle.Event.ON_START -> vm.invoke(EpisodeAction.ChangeAppForeground(true))
            Lifecycle.Event.ON_STOP -> vm.invoke(EpisodeAction.ChangeAppForeground(false))
            else -> Unit
        }
    }

    // The effect receives the input visibility and a callback that reports the IME as visible to
    // the input controller.
    DanmakuInputAutoPauseEffect(danmakuInputPlaybackController.isInputVisible) {
        danmakuInputPlaybackController.onImeVisibilityChanged(true)
    }

    // The state is collected from the current player's flow. When playerState changes, the new
    // player's flow is collected.
    val mediaPlaybackState by playerState.playbackState.collectAsStateWithLifecycle()
    // Each change of playback state, or of the controller, is passed to the controller together
    // with the current player.
    LaunchedEffect(danmakuInputPlaybackController, mediaPlaybackState) {
        danmakuInputPlaybackController.onPlaybackStateChanged(playerState, mediaPlaybackState)
    }

    // The effect stays in composition only while playing and leaves it as soon as isPlaying turns
    // false.
    if (mediaPlaybackState.isPlaying) {
        KeepScreenOnEffect()
    }

    // The effect restarts whenever auto-play is toggled. When auto-play is off it returns at once,
    // which also cancels the previous collection. snapshotFlow emits only when the triple changes,
    // and the video id in it makes a switch to another video emit even if the other two values are
    // equal.
    LaunchedEffect(state.isAutoPlayEnabled) {
        if (!state.isAutoPlayEnabled) return@LaunchedEffect
        snapshotFlow {
            val active = state as? EpisodeState.Active
            Triple(active?.interstitialReady ?: false, state.playback, active?.videoId)
        }.collect { (interstitialReady, playback, _) ->
            if (shouldAutoStartPlayback(interstitialReady, playback)) {
                vm.invoke(EpisodeAction.PlayClicked)
            }
        }
    }

    // When the player or episode key changes, or the screen leaves composition, onDispose reports
    // the key and player captured when this effect started, not the new ones.
    DisposableEffect(playerState, activeEpisodeKey) {
        onDispose {
            vm.onPlayerDisposed(activeEpisodeKey, playerState)
        }
    }

    // The Unit key runs this once per entry into composition. It marks the screen active and marks
    // it inactive on dispose.
    DisposableEffect(Unit) {
        vm.invoke(EpisodeAction.ChangeScreenActive(true))
        // Coming back to an already shown screen restores its previous screen mode.
        if (hasBeenShown) {
            vm.invoke(EpisodeAction.ReapplyScreenMode)
        }
        // Setting the flag after the check means the first showing does not send
        // ReapplyScreenMode.
        hasBeenShown = true
        onDispose {
            vm.invoke(EpisodeAction.ChangeScreenActive(false))
        }
    }

    // The window counts as wide when its width is at least 840 dp or its height is under 480 dp.
    // For example, an 800×400 landscape phone window is wide because of its height.
    val adaptiveInfo = currentAppWindowAdaptiveInfo()
    val widthAtLeastExpanded = adaptiveInfo.windowSizeClass.isWidthAtLeastBreakpoint(840) ||
        !adaptiveInfo.windowSizeClass.isHeightAtLeastBreakpoint(480)
    // The rendered mode is the stored mode adjusted to the current width flag. It drives the bars,
    // the danmaku controller and the layout choice before the view model has processed
    // ChangeViewportRatio.
    val renderedScreenMode = state.screenMode.changeViewportRatio(widthAtLeastExpanded)

    // Fullscreen bars are hidden only in a full mode outside picture-in-picture.
    EpisodeSystemNavigationEffect(renderedScreenMode, state.isInPictureInPictureMode)

    LaunchedEffect(danmakuInputPlaybackController, renderedScreenMode, state.isInPictureInPictureMode) {
        danmakuInputPlaybackController.onScreenPresentationChanged(
            renderedScreenMode,
            state.isInPictureInPictureMode,
        )
    }

    LaunchedEffect(danmakuInputPlaybackController, state.selection) {
        danmakuInputPlaybackController.onPlaybackSessionChanged(state.selection)
    }

    // The view model is told only when the width flag changes, including on the first composition.
    LaunchedEffect(widthAtLeastExpanded) {
        vm.invoke(EpisodeAction.ChangeViewportRatio(widthAtLeastExpanded))
    }

    // Keeps the current wide or narrow side and sets only the fullscreen flag. state is read
    // through its delegate when the lambda runs, so the value is current.
    val onFullscreenChange: (Boolean) -> Unit = { fullscreen ->
        vm.invoke(EpisodeAction.SetFullscreen(state.screenMode.isWide, fullscreen))
    }
    // Back presses go to the view model as PressBack. The back callback given to
    // EpisodeEffectCollector calls onBack through navigateOutsideEpisode.
    val onPressBack: () -> Unit = {
        vm.invoke(EpisodeAction.PressBack)
    }

    BackHandler(onBack = onPressBack)

    // Episode effects receive the context, window, back and cast navigation, toaster, both view
    // models and the exchange sheet state, so they can navigate, show messages, act on comments
    // and open the sheet.
    vm.collectSideEffects(
        EpisodeEffectCollector(
            context,
            window,
            { navigateOutsideEpisode(onBack) },
            navigateToCastOutside,
            toaster,
            commentVm,
            vm,
            isExchangeSheetVisibleState,
        )::emit,
    )

    // Comment effects can show toasts, use the clipboard and reach the episode view model. Review
    // effects get only the toaster.
    commentVm.collectSideEffects(CommentEffectCollector(toaster, clipboardManager, vm)::emit)

    reviewVm.collectSideEffects(ReviewEffectCollector(toaster)::emit)

    // Dismissing the sheet or a successful exchange closes it, and the task center button leaves
    // the screen.
    ExchangeBottomSheet(
        isExchangeSheetVisible,
        onDismiss = { isExchangeSheetVisible = false },
        onExchangeSuccess = { isExchangeSheetVisible = false },
        onGoToTaskCenter = navigateToExchangeOutside,
    )

    // The movable player is remembered once, so it reads the controller through this updated state
    // to use the latest instance instead of the first.
    val latestDanmakuInputPlaybackController by rememberUpdatedState(danmakuInputPlaybackController)

    // The player is movable so it keeps its state when switching between layouts.
    val movablePlayer = remember {
        // Because remember has no keys, the callbacks and plain values captured here come from the
        // first composition. Reads of state still go through its State delegate and stay current.
        movableContentOf { modifier: Modifier ->
            val activePlayer by vm.activePlayer.collectAsStateWithLifecycle()
            // Uses the cover from the loaded detail, or the caller's initial cover until the
            // detail succeeds.
            val coverUrl = (state.videoDetail as? VideoDetailState.Success)?.detail?.coverUrl ?: initialCoverUrl
            // With no selection, the danmaku host state is requested with an empty name and
            // episode 0.
            MovablePlayerWrapper(
                modifier,
                activePlayer,
                latestDanmakuInputPlaybackController,
                fastSkipLockState,
                coverUrl,
                state.isDanmakuOn,
                vm.getDanmakuHostState(state.selection?.episodeName ?: "", state.selection?.episodeNum ?: 0),
                state.danmaku.visibleDanmakuList,
                state.danmaku.accountSession,
                state.playback,
                state.isPlaybackStarted,
                state.isPlayRequestPending,
                { vm.invoke(EpisodeAction.PlayClicked) },
                { quality -> vm.invoke(EpisodeAction.SelectQuality(quality)) },
                { speed -> vm.invoke(EpisodeAction.SetPlaybackSpeed(speed)) },
                { danmakuId -> vm.invoke(EpisodeAction.DeleteDanmaku(danmakuId)) },
                state.danmakuReport,
                { action -> vm.invoke(action) },
                isFullscreen = state.screenMode.isFull,
                isPlayerLocked = state.isInPictureInPictureMode,
                onDanmakuToggle = onFullscreenChange,
                onFullscreenClick = { vm.invoke(EpisodeAction.SetFullscreen(true, true)) },
                onDanmakuSettingsClick = navigateToFeedbackOutside,
                onBackClick = onPressBack,
                onInactiveClick = { vm.invoke(EpisodeAction.Cast) },
                showChrome = state.screenMode.isWide,
            )
        }
    }

    // In picture-in-picture only the player is shown.
    if (state.isInPictureInPictureMode) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            movablePlayer(Modifier.fillMaxSize())
        }
        // Returning here skips the container transform and the layout switch for as long as
        // picture-in-picture lasts.
        return
    }

    // The shared container transform is applied only when the caller passed a key, and the
    // modifier is plain otherwise.
    val containerModifier = if (sharedElementKey != null) {
        Modifier.sharedContainerTransform(sharedElementKey)
    } else {
        Modifier
    }

    // Everything inside the layouts can read the playback pause controller through this
    // composition local.
    CompositionLocalProvider(LocalPlaybackPauseController provides playbackPauseController) {
        Box(Modifier.fillMaxSize().then(containerModifier)) {
            SharedTransitionLayout {
                // contentKey is isFull, so moving between two non-full modes, or between two full
                // ones, keeps the same content without a transition. Only a full/non-full switch
                // fades in over 200 ms, while the old content exits with no animation.
                AnimatedContent(
                    targetState = renderedScreenMode,
                    modifier = Modifier.fillMaxSize().background(Color.Black),
                    transitionSpec = { fadeIn(tween(200)) togetherWith ExitTransition.None },
                    label = "ScreenModeSwitch",
                    contentKey = { it.isFull },
                ) {
                    // Three modes are matched explicitly, and every other mode is drawn by
                    // WideFullLayout.
                    when (it) {
                        ScreenMode.NarrowNormal -> {
                            // This uses the same cover fallback as the movable player.
                            val coverUrl = (state.videoDetail as? VideoDetailState.Success)?.detail?.coverUrl
                                ?: initialCoverUrl
                            // A tag click navigates only when the category id converts through
                            // toPositiveCategoryIdOrNull; otherwise the click does nothing.
                            NarrowNormalLayout(
                                this,
                                state,
                                contentState,
                                commentState,
                                reviewState,
                                availablePlayerCodes,
                                videoId,
                                playerState,
                                danmakuInputPlaybackController,
                                fastSkipLockState,
                                state.isDanmakuOn,
                                vm.getDanmakuHostState(
                                    state.selection?.episodeName ?: "",
                                    state.selection?.episodeNum ?: 0,
                                ),
                                state.danmaku.visibleDanmakuList,
                                state.isPlaybackStarted,
                                state.isPipSupported,
                                coverUrl,
                                { action -> vm.invoke(action) },
                                { action -> commentVm.dispatchAction(action) },
                                { action -> reviewVm.dispatchAction(action) },
                                onBack,
                                { vm.invoke(EpisodeAction.SetFullscreen(false, true)) },
                                { vm.invoke(EpisodeAction.SetFullscreen(true, true)) },
                                { vm.invoke(EpisodeAction.PlayClicked) },
                                onOpenAnimeScreen,
                                navigateToVideoOutside,
                                navigateToFeedbackOutside,
                                { vm.invoke(EpisodeAction.WatchVipAdClicked) },
                                { isExchangeSheetVisible = true },
                                { tagName ->
                                    state.videoDetailData?.categoryId?.toPositiveCategoryIdOrNull()?.let { categoryId ->
                                        navigateOutsideEpisode { onCategoryClick(categoryId, tagName) }
                                    }
                                },
                            )
                        }

                        ScreenMode.WideNormal -> {
                            val coverUrl = (state.videoDetail as? VideoDetailState.Success)?.detail?.coverUrl
                                ?: initialCoverUrl
                            // Receives the same arguments as the narrow layout, except that it
                            // gets exchange navigation in addition and no WatchVipAdClicked
                            // callback.
                            WideNormalLayout(
                                this,
                                state,
                                contentState,
                                commentState,
                                reviewState,
                                availablePlayerCodes,
                                videoId,
                                playerState,
                                danmakuInputPlaybackController,
                                fastSkipLockState,
                                state.isDanmakuOn,
                                vm.getDanmakuHostState(
                                    state.selection?.episodeName ?: "",
                                    state.selection?.episodeNum ?: 0,
                                ),
                                state.danmaku.visibleDanmakuList,
                                state.isPlaybackStarted,
                                state.isPipSupported,
                                coverUrl,
                                { action -> vm.invoke(action) },
                                { action -> commentVm.dispatchAction(action) },
                                { action -> reviewVm.dispatchAction(action) },
                                onBack,
                                { vm.invoke(EpisodeAction.SetFullscreen(false, true)) },
                                { vm.invoke(EpisodeAction.SetFullscreen(true, true)) },
                                { vm.invoke(EpisodeAction.PlayClicked) },
                                onOpenAnimeScreen,
                                navigateToVideoOutside,
                                navigateToExchangeOutside,
                                navigateToFeedbackOutside,
                                { isExchangeSheetVisible = true },
                                { tagName ->
                                    state.videoDetailData?.categoryId?.toPositiveCategoryIdOrNull()?.let { categoryId ->
                                        navigateOutsideEpisode { onCategoryClick(categoryId, tagName) }
                                    }
                                },
                            )
                        }

                        ScreenMode.NarrowFull -> {
                            // This layout gets the player pool and the pre-roll gate flag, and it
                            // receives getDanmakuHostState as a reference so it can request host
                            // state for any episode. Its content is tagged as the shared element
                            // "PlayerContent".
                            ShortDramaVerticalLayout(
                                vm.playerPool,
                                playerState,
                                danmakuInputPlaybackController,
                                fastSkipLockState,
                                preRollGateActive,
                                state,
                                commentState,
                                { action -> commentVm.dispatchAction(action) },
                                vm::getDanmakuHostState,
                                { action -> vm.invoke(action) },
                                onPressBack,
                                onOpenAnimeScreen,
                                {
                                    // Opens the video only when videoId parses as a Long; for
                                    // example, "abc" does nothing. A missing player code is sent
                                    // as an empty string.
                                    videoId.toLongOrNull()?.let { id ->
                                        navigateToVideoOutside(id, state.activePlayerCode ?: "")
                                    }
                                },
                                navigateToFeedbackOutside,
                                { tagName ->
                                    state.videoDetailData?.categoryId?.toPositiveCategoryIdOrNull()?.let { categoryId ->
                                        navigateOutsideEpisode { onCategoryClick(categoryId, tagName) }
                                    }
                                },
                                modifier = Modifier.sharedElement(
                                    rememberSharedContentState("PlayerContent"),
                                    this,
                                ),
                            )
                        }

                        else -> {
                            // The wide full layout receives only the animation scope and the
                            // movable player, so the player keeps its state from other uses.
                            WideFullLayout(this, movablePlayer)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Both effects receive the same flag, so drawing behind the navigation bar and the dark bar
 * appearance change together.
 */
@Composable
fun EpisodeSystemNavigationEffect(
    screenMode: ScreenMode,
    isInPipMode: Boolean,
) {
    // For example, a full mode in picture-in-picture gives false, so the bars stay as in normal
    // modes.
    val shouldHideFullscreenBars = screenMode.isFull && !isInPipMode
    DrawBehindAppNavigationBarEffect(shouldHideFullscreenBars)
    DarkNavigationBarAppearanceEffect(shouldHideFullscreenBars)
}

/**
 * Reports every change of visible, and reports false when this composable leaves composition, so
 * the receiver is not left holding true after removal. The updated state lets both effects call
 * the latest callback.
 */
@Composable
fun ReportEpisodeModalLayerVisibility(
    visible: Boolean,
    onVisibilityChanged: (Boolean) -> Unit,
) {
    val latestOnVisibilityChanged by rememberUpdatedState(onVisibilityChanged)
    LaunchedEffect(visible) {
        latestOnVisibilityChanged(visible)
    }
    DisposableEffect(Unit) {
        onDispose {
            latestOnVisibilityChanged(false)
        }
    }
}

/**
 * All three conditions must hold. For example, ready with playback other than Idle returns false,
 * and Idle with a null selection also returns false.
 */
fun shouldAutoStartPlayback(interstitialReady: Boolean, playback: PlaybackState): Boolean =
    interstitialReady && playback is PlaybackState.Idle && playback.selection != null
