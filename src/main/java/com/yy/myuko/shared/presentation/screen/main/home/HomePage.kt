/*
 * Builds the home screen: a dynamic layout bound to HomeViewModel state, with floating overlays
 * pinned to the bottom and a notice dialog on top. HomePage collects the model's state and side
 * effects. It routes layout events either to navigation callbacks or back into the model as
 * HomeActions, and it tells the model when the screen is active and when the splash overlay has
 * finished. The continue-watching card appears only after both the overlay and the notice
 * presentation are done. It counts down with a ring around its close button, and it is dismissed
 * when the countdown ends, when the user taps close, or when the user starts playback. The card
 * keeps its last non-null item so the exit animation still has content to show.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.runtime.withFrameNanos
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableFloatState
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.feature.dynamiclayout.DynamicLayout
import com.yy.myuko.feature.dynamiclayout.event.EventRouter
import com.yy.myuko.feature.dynamiclayout.support.rememberBindsValue
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem
import com.yy.myuko.shared.presentation.app.LocalOverlayCompleted
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.CloseCircle1
import com.yy.myuko.shared.presentation.screen.main.MainScreenWidgets
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialog
import com.yy.myuko.shared.presentation.screen.main.home.component.vip.VipRedeemCell
import com.yy.myuko.shared.presentation.widget.SmallButton
import kotlin.time.Duration.Companion.seconds

/**
 * Full countdown length. When a countdown resumes after a pause, the time left is this value
 * scaled by the remaining progress.
 */
private val CONTINUE_WATCHING_DISPLAY_DURATION = 5.seconds

internal val fakeContinueWatchingItem = ContinueWatchingItem(
    "1",
    "间谍教室",
    "",
    "main",
    3,
    "第 3 集",
    30000L,
    120000L
)

/**
 * Returns a value that goes from 1 to 0 over the display duration while `visible` is true. It
 * pauses when `visible` turns false and calls onFinished once the animation reaches 0 without
 * being cancelled.
 */
@Composable
fun rememberContinueWatchingCountdownProgress(
    itemKey: Any,
    visible: Boolean,
    onFinished: () -> Unit
): Float {
    // 倒计时结束回调需要始终指向最新的逻辑，但不能成为 LaunchedEffect 的 key。
    // 否则每次父 Composable 重组都可能重新捕获一个新的 lambda，导致 LaunchedEffect 被取消并重新启动。
    val currentOnFinished by rememberUpdatedState(onFinished)

    // Keyed on itemKey only, so a new item starts again at full progress. Toggling `visible` keeps
    // the current value, which lets the countdown resume where it stopped.
    var progress by remember(itemKey) { mutableFloatStateOf(1f) }
    // Any change to itemKey or `visible` cancels the running coroutine. A cancelled animate leaves
    // progress at the last value it wrote.
    LaunchedEffect(itemKey, visible) {
        if (!visible) return@LaunchedEffect
        // 从当前进度继续倒计时，剩余时长按比例计算
        val remainingMillis = (CONTINUE_WATCHING_DISPLAY_DURATION.inWholeMilliseconds * progress).toInt()
        // animate suspends until the target is reached. Each frame's value is written to progress,
        // which recomposes callers that read the return value.
        animate(
            initialValue = progress,
            targetValue = 0f,
            animationSpec = tween(durationMillis = remainingMillis, easing = LinearEasing)
        ) { value, _ -> progress = value }

        // Reached only when the animation completes. A cancellation from a key change throws out
        // of animate first, so a paused or replaced item never triggers the callback.
        currentOnFinished()
    }

    return progress
}

@Composable
private fun ContinueWatchingCloseButton(
    progress: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read during composition and captured by the Canvas draw lambda below.
    val brandColor = MyukoTheme.colorScheme.brandColor
    // A fixed 16dp tap target with no ripple. The icon and the ring are drawn over the same
    // square.
    Box(
        modifier = modifier
            .size(16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = onClick
            )
    ) {
        Icon(
            imageVector = AppIcons.CloseCircle1,
            contentDescription = "关闭",
            modifier = Modifier.fillMaxSize(),
            tint = MyukoTheme.colorScheme.textAndIconColorDisabled
        )
        // 沿图标外圈绘制剩余时间的进度环，从 12 点方向开始
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Insetting by 1dp keeps the 1.2dp stroke inside the canvas, so the ring is not
            // clipped at the edges.
            val inset = 1.dp.toPx()
            drawArc(
                color = brandColor,
                startAngle = -90f,
                sweepAngle = progress * 360f,
                useCenter = false,
                topLeft = Offset(inset, inset),
                size = Size(size.width - inset * 2, size.height - inset * 2),
                style = Stroke(width = 1.2.dp.toPx(), cap = StrokeCap.Round)
            )
        }
    }
}

@Composable
internal fun ContinueWatchingFloatingCard(
    modifier: Modifier = Modifier,
    item: ContinueWatchingItem?,
    visible: Boolean,
    onPlay: (ContinueWatchingItem) -> Unit,
    onFinished: () -> Unit
) {
    // 保留最后一个非空项目，使 `item` 变为 null 后退出动画期间仍能显示内容。
    var retainedItem by remember { mutableStateOf(item) }
    // Only non-null items overwrite the retained one. When `item` becomes null, the old item stays
    // so the exit animation can still render it.
    LaunchedEffect(item) {
        if (item != null) {
            retainedItem = item
        }
    }

    // Both conditions are needed: `visible` turning false or the retained item being absent each
    // trigger the exit animation.
    val shown: Boolean = visible && retainedItem != null
    AnimatedVisibility(
        visible = shown,
        modifier = modifier,
        enter = fadeIn() + slideInVertically { fullHeight -> fullHeight / 2 },
        exit = fadeOut() + slideOutVertically { fullHeight -> fullHeight / 2 },
    ) {
        // Guards the case where no item has ever been supplied. Nothing is drawn inside the
        // animated content then.
        val current: ContinueWatchingItem = retainedItem ?: return@AnimatedVisibility
        val theme = MyukoTheme
        // Receives `visible` rather than `shown`, so the countdown pauses as soon as the parent
        // hides the card, even while the exit animation is still running.
        val progress: Float = rememberContinueWatchingCountdownProgress(
            itemKey = current,
            visible = visible,
            onFinished = onFinished
        )
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The card fills the width up to 343dp and is centred by the surrounding Box on wider
            // screens.
            Card(
                modifier = Modifier
                    .widthIn(max = 343.dp)
                    .fillMaxWidth(),
                shape = theme.shapes.mediumSmall,
                colors = CardDefaults.cardColors(containerColor = theme.colorScheme.bgColorPage),
                elevation = CardDefaults.cardElevation(defaultElevation = theme.paddings.medium)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = theme.paddings.large, vertical = theme.paddings.medium),
                    horizontalArrangement = Arrangement.spacedBy(theme.paddings.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 关闭按钮（带倒计时进度环）
                    ContinueWatchingCloseButton(
                        progress = progress,
                        onClick = onFinished
                    )

                    // The poster slot keeps its secondary background when no image is loaded.
                    Box(modifier = Modifier
                        .width(35.dp)
                        .aspectRatio(0.76086956f)
                        .clip(theme.shapes.small)
                        .background(color = theme.colorScheme.bgColorSecondaryContainer)) {
                        // The image is skipped for blank URLs and in inspection mode, which leaves
                        // only the background.
                        if (current.coverUrl.isNotBlank() && !LocalInspectionMode.current) {
                            AsyncImage(
                                model = current.coverUrl,
                                contentDescription = current.videoTitle,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }

                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(theme.paddings.small)
                    ) {
                        Text(
                            text = "继续观看《${current.videoTitle}》",
                            color = theme.colorScheme.textAndIconColorPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = theme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                        )
                        // Track of the playback progress bar. Its height is half of the extraSmall
                        // padding token.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(theme.paddings.extraSmall / 2)
                                .clip(theme.shapes.full)
                                .background(theme.colorScheme.componentBorder)
                        ) {
                            // The fill width is playProgress clamped to 0..1. Example: 0.25 fills
                            // a quarter of the track, and values outside the range give an empty
                            // or a full bar.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(current.playProgress.coerceIn(minimumValue = 0f, maximumValue = 1f))
                                    .height(theme.paddings.extraSmall / 2)
                                    .background(theme.colorScheme.brandColor)
                            )
                        }
                    }

                    SmallButton(
                        shape = theme.shapes.small,
                        contentPadding = PaddingValues(
                            horizontal = theme.paddings.large,
                            vertical = theme.paddings.small
                        ),
                        onClick = { onPlay(current) }
                    ) {

                    }
                }
            }
        }
    }
}

@Composable
private fun HomeFloatingOverlays(
    modifier: Modifier = Modifier,
    vipClosed: Boolean,
    item: ContinueWatchingItem?,
    visible: Boolean,
    onVipRedeemClick: () -> Unit,
    onCloseVipRedeem: () -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onDismissContinueWatching: () -> Unit
) {
    // Stacks the VIP redeem cell above the continue-watching card and aligns both to the end edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        horizontalAlignment = Alignment.End
    ) {
        // Each callback checks the type of what it receives and forwards only VipRedeemClicked and
        // CloseVipRedeem. Any other event or action is dropped here.
        VipRedeemCell(
            {},
            onClick = { event: HomeUiEvent ->
                if (event is HomeUiEvent.VipRedeemClicked) {
                    // 兑换会员码按钮
                    onVipRedeemClick()
                }
            },
            onClose = { action: HomeAction ->
                if (action is HomeAction.CloseVipRedeem) {
                    onCloseVipRedeem()
                }
            },
            hidden = vipClosed
        )
        ContinueWatchingFloatingCard(
            modifier = Modifier.fillMaxWidth(),
            item = item,
            visible = visible,
            onPlay = onContinueWatchingClick,
            onFinished = onDismissContinueWatching
        )
    }
}

@Composable
fun MainScreenWidgets.HomePage(
    topInset: Dp = 0.dp,
    bottomInset: Dp = 0.dp,
    toAllFilms: (String) -> Unit = {},
    toCalendar: () -> Unit = {},
    toOtherPage: () -> Unit = {},
    toSubscription: () -> Unit = {},
    toSearch: () -> Unit = {},
    toHistory: () -> Unit = {},
    toCacheList: () -> Unit = {},
    toMemberCenter: () -> Unit = {},
    toEpisodePlay: (videoId: String, episodeNum: Int?, playerCode: String?) -> Unit,
) {
    // Created through the viewModel store, so the same HomeViewModel instance survives
    // recomposition for this owner.
    val model = viewModel { HomeViewModel() }
    // The State object itself is kept as well as its value, so PublishedEventCollector can read
    // the latest state later rather than a snapshot.
    val stateHolder = model.stateCollectAsStateWithLifecycle()
    val state by stateHolder

    // 订阅 SideEffect，通过 Toaster 提示
    val toaster = LocalToaster.current
    // Every side effect becomes a toast of its message. The `when` has only an else branch, so all
    // effect types are treated the same way.
    LaunchedEffect(model) {
        model.sideEffects.collect { e: HomeEffect ->
            when (e) {
                else -> toaster.show(e.message)
            }
        }
    }

    // Gates both the notice dialog and the continue-watching card until the splash overlay reports
    // completion.
    val overlayCompleted = LocalOverlayCompleted.current
    // 续播卡片要等开场完成且公告弹窗展示结束后才出现
    val showContinueWatching = state.continueWatchingItem != null && overlayCompleted &&
        !state.showNoticeDialog && state.isNoticePresentationCompleted

    // 首页动态布局路由器
    val router = remember { EventRouter() }

    // Marks the screen active while this composable is in the composition and inactive when it
    // leaves.
    DisposableEffect(Unit) {
        model.dispatchAction(HomeAction.ChangeScreenActive(active = true))
        onDispose {
            model.dispatchAction(HomeAction.ChangeScreenActive(active = false))
        }
    }
    // Dispatched each time overlayCompleted becomes true. A change back to false dispatches
    // nothing.
    LaunchedEffect(overlayCompleted) {
        if (overlayCompleted) {
            model.dispatchAction(HomeAction.SplashOverlayCompleted)
        }
    }

    // 动态布局产生的导航事件在首页消费
    LaunchedEffect(Unit) {
        // Navigation-type events from the dynamic layout go to the navigation callbacks and the
        // toaster. The collector also receives stateHolder.
        router.collectAll().collect(
            PublishedEventCollector(
                toAllFilms, toCalendar, toHistory, toCacheList, toSubscription, toSearch,
                toEpisodePlay, toaster, toMemberCenter, stateHolder,
            ),
        )
    }
    LaunchedEffect(router) {
        // Events the layout raises as HomeActions are fed straight back into the model.
        router.collectHomeActions { action -> model.dispatchAction(action) }
    }

    // The dynamic layout fills the box. The floating overlays are drawn over it at the bottom:
    // first padded horizontally, then by the navigation bar's horizontal insets, then lifted by
    // bottomInset. On a play tap, navigation runs first and the card is dismissed afterwards.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The whole state is bound first, then extra named values that the layout nodes look up by
        // key.
        DynamicLayout(
            component = HomeScreenComponentNode,
            componentRegistry = HomePageComponentRegistry,
            bindsValue = rememberBindsValue {
                set(state)
                // Exposed under its own key in addition to being part of the bound state object.
                infixSet("subscriptionUnreadCount", state.subscriptionUnreadCount)
                // Lets layout content pad its bottom to clear the navigation area.
                infixSet("navPadding", PaddingValues(bottom = bottomInset))
            },
            eventRouter = router
        )
        // 底部叠加浮动组件
        HomeFloatingOverlays(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = MyukoTheme.paddings.large)
                .windowInsetsPadding(MyukoWindowInsets.forNavigationBar().only(WindowInsetsSides.Horizontal))
                .padding(bottom = bottomInset),
            vipClosed = state.vipClosed,
            item = state.continueWatchingItem,
            visible = showContinueWatching,
            onVipRedeemClick = toMemberCenter,
            onCloseVipRedeem = { model.dispatchAction(HomeAction.CloseVipRedeem) },
            onContinueWatchingClick = { item ->
                toEpisodePlay(item.videoId, item.episodeNum, item.playerCode)
                model.dispatchAction(HomeAction.DismissContinueWatching)
            },
            onDismissContinueWatching = { model.dispatchAction(HomeAction.DismissContinueWatching) })
    }
    // Shown only after the splash overlay has finished. The onGestureLockChanged callback
    // dispatches NoticePresentationCompleted, which, together with showNoticeDialog becoming
    // false, allows the continue-watching card to appear.
    NoticeDialog(
        isVisible = state.showNoticeDialog && overlayCompleted,
        notices = state.popupNotices,
        onPresented = { model.dispatchAction(HomeAction.NoticePresented) },
        onDismiss = { model.dispatchAction(HomeAction.CloseNotice) },
        onGestureLockChanged = {
            model.dispatchAction(HomeAction.NoticePresentationCompleted)
        })
}

// Counts progress down from 1 to 0 frame by frame over the display duration, then calls the finish callback.
private suspend fun runContinueWatchingCountdown(
    running: Boolean,
    progress: MutableFloatState,
    currentOnFinished: State<() -> Unit>,
) {
    // Does nothing when not running, so progress keeps whatever value it already has.
    if (!running) return
    // Always restarts from full progress and does not resume a partial value.
    progress.floatValue = 1f
    val duration = CONTINUE_WATCHING_DISPLAY_DURATION
    val totalNanos = duration.inWholeNanoseconds
    // The first frame's timestamp is the zero point. Elapsed time is measured in frame time rather
    // than wall-clock time.
    val startNanos = withFrameNanos { it }
    // A zero or negative duration finishes immediately instead of dividing by zero below.
    if (totalNanos <= 0L) {
        currentOnFinished.value.invoke()
        return
    }
    // Each iteration suspends until the next frame, so progress is written at most once per frame.
    while (true) {
        val elapsedNanos = withFrameNanos { it } - startNanos
        // Example: with 5 s total and 2.5 s elapsed, 1 − 2.5/5 gives 0.5. The clamp keeps late
        // frames from producing negative values.
        val next = (1.0 - elapsedNanos.toDouble() / totalNanos.toDouble())
            .toFloat()
            .coerceIn(0f, 1f)
        progress.floatValue = next
        // The last write is 0, because the clamp floors overshoot. The callback then runs exactly
        // once before the loop exits.
        if (elapsedNanos >= totalNanos) {
            // The callback is read through State at call time, so it uses whichever lambda was
            // provided most recently.
            currentOnFinished.value.invoke()
            break
        }
    }
}
