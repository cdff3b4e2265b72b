/*
 * Adds pull-to-refresh at the top and pull-to-load-more at the bottom to any vertical scrolling
 * content. A nested scroll connection takes the scroll the content leaves over and turns it into
 * the offset of one of two EdgeState objects, which moves the content and opens an indicator slot
 * of the same height. When the finger lifts, the fling hook either starts the work through
 * onRefresh or onLoadMore and marks the edge Active, or springs the edge shut. LoadLayoutState
 * holds both edges and their on/off flags. The refreshing and loadingMoreInProgress flags drive
 * the Active state through two effects, so the caller's flags, not the gesture, decide when an
 * edge closes.
 */
package com.yy.myuko.core.ui.foundation.widgets

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** How far an edge must be pulled before letting go refreshes or loads. */
private val TriggerDistance = 64.dp

/** A pull moves the edge this fraction of the finger's travel. */
private const val DRAG_RATE = 0.5f

/**
 * One pullable edge of a [VerticalPullTLoadLayout].
 */
@Stable
class EdgeState internal constructor(val edge: LodeEdge) {
    /** Distance pulled, in pixels. */
    var offset: Float by mutableFloatStateOf(0f)
        /**
         * Only the layout writes it. Indicators read it as Compose state and so follow the pull as
         * it moves.
         */
        internal set

    /**
     * Moves through Idle, Pulling and Ready as the edge is pulled. Active is set only by the
     * layout while work runs.
     */
    var displayState: EdgeDisplayState by mutableStateOf(EdgeDisplayState.Idle)
        internal set

    /**
     * Starts at 1, not 0, so distanceFraction never divides by zero before the layout sets the
     * real trigger distance during its first composition.
     */
    internal var triggerDistancePx: Float by mutableFloatStateOf(1f)

    /** Distance pulled over the trigger distance; 1 or more means letting go triggers. */
    val distanceFraction: Float
        get() = offset / triggerDistancePx

    /** [distanceFraction] capped to 0..1. */
    val progress: Float
        get() = distanceFraction.coerceIn(0f, 1f)

    /**
     * Clamps at zero, so an edge never goes past closed. With a trigger of 168 px, an offset of
     * 100 reads Pulling and 170 reads Ready. While the edge is Active the label is kept, so
     * animating it shut through pullTo does not relabel running work.
     */
    internal fun pullTo(newOffset: Float) {
        offset = max(newOffset, 0f)
        if (displayState != EdgeDisplayState.Active) {
            displayState = when {
                offset <= 0f -> EdgeDisplayState.Idle
                offset >= triggerDistancePx -> EdgeDisplayState.Ready
                else -> EdgeDisplayState.Pulling
            }
        }
    }
}

/**
 * State of a [VerticalPullTLoadLayout]: the top edge pulls to refresh, the bottom one to load
 * more. An edge that is switched off reads as null.
 */
@Stable
class LoadLayoutState internal constructor() {
    /**
     * Both edges always exist, even when switched off, so the effects and the fling hook can still
     * close them. Callers reach them through top and bottom.
     */
    internal val topState = EdgeState(LodeEdge.Top)
    internal val bottomState = EdgeState(LodeEdge.Bottom)

    internal var enableRefresh by mutableStateOf(true)
    internal var enableLoadMore by mutableStateOf(true)

    /** Load more as soon as the content is scrolled to its end, without a pull. */
    internal var autoLoadOnEnd by mutableStateOf(false)

    /** Whether there is more to load; without it the bottom edge does not pull. */
    internal var hasMore by mutableStateOf(true)

    val top: EdgeState?
        get() = topState.takeIf { enableRefresh }

    val bottom: EdgeState?
        get() = bottomState.takeIf { enableLoadMore && hasMore }
}

/**
 * The state object is made once, but the flags are written again on every recomposition. New
 * arguments therefore update the same state, and pull offsets survive flag changes.
 */
@Composable
fun rememberLoadLayoutState(
    enableRefresh: Boolean = true,
    enableLoadMore: Boolean = true,
    autoLoadOnEnd: Boolean = false,
    hasMore: Boolean = true,
): LoadLayoutState = remember { LoadLayoutState() }.apply {
    this.enableRefresh = enableRefresh
    this.enableLoadMore = enableLoadMore
    this.autoLoadOnEnd = autoLoadOnEnd
    this.hasMore = hasMore
}

/**
 * A vertical layout whose content can be pulled down to refresh and pulled up at its end to load
 * more. [onRefresh] and [onLoadMore] return whether they started the work; a refused pull springs
 * back. While [refreshing] (or [loadingMoreInProgress]) the edge stays open with its indicator
 * active. [header] sits above the pulled content.
 */
@Composable
fun VerticalPullTLoadLayout(
    refreshing: Boolean,
    onRefresh: () -> Boolean,
    modifier: Modifier = Modifier,
    enablePullRefresh: Boolean = true,
    loadingMoreInProgress: Boolean = false,
    onLoadMore: (() -> Boolean)? = null,
    state: LoadLayoutState = rememberLoadLayoutState(),
    header: @Composable () -> Unit = {},
    indicator: @Composable (edge: LodeEdge, displayState: EdgeDisplayState, triggerProgress: Float) -> Unit =
        { edge, displayState, _ -> DefaultEdgeIndicator(edge, displayState) },
    content: @Composable () -> Unit,
) {
    // onPreFling returns before its animations finish, so those animations run in this scope.
    val scope = rememberCoroutineScope()
    // Written into both edges on every composition, so a change of density also updates their
    // trigger distance.
    val triggerPx = with(LocalDensity.current) { TriggerDistance.toPx() }
    state.topState.triggerDistancePx = triggerPx
    state.bottomState.triggerDistancePx = triggerPx
    // The connection below is built once per state. These wrappers let its callbacks see the
    // latest lambdas and flags without rebuilding it.
    val currentOnRefresh by rememberUpdatedState(onRefresh)
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    // False while refreshing, so no new top pull starts during a refresh.
    val canRefresh by rememberUpdatedState(enablePullRefresh && !refreshing)
    val canLoadMore by rememberUpdatedState(onLoadMore != null && !loadingMoreInProgress)
    val currentLoadingMore by rememberUpdatedState(loadingMoreInProgress)

    // The refreshing flag opens the top edge and closes it again when the work ends.
    LaunchedEffect(refreshing) {
        // Restarts on each change of refreshing, and a restart cancels a running animation. The
        // new run then starts from the current offset.
        val top = state.topState
        if (refreshing) {
            top.displayState = EdgeDisplayState.Active
            // Opens the edge to exactly the trigger distance, for example from 0 to 168 px, even
            // when the refresh was not started by a pull.
            animate(top.offset, triggerPx) { value, _ -> top.offset = value }
        } else if (top.displayState == EdgeDisplayState.Active) {
            animate(top.offset, 0f) { value, _ -> top.offset = value }
            // Idle is set only after the close animation, so the indicator keeps its Active text
            // while it shrinks. An edge that is not Active is left alone, such as one the user is
            // pulling.
            top.displayState = EdgeDisplayState.Idle
        }
    }
    // Unlike refresh, loading more does not open the bottom edge. It only marks the edge Active,
    // and onPreFling closes it.
    LaunchedEffect(loadingMoreInProgress) {
        val bottom = state.bottomState
        if (loadingMoreInProgress) {
            bottom.displayState = EdgeDisplayState.Active
        } else if (bottom.displayState == EdgeDisplayState.Active) {
            animate(bottom.offset, 0f) { value, _ -> bottom.offset = value }
            bottom.displayState = EdgeDisplayState.Idle
        }
    }

    // Built once per state object; the rememberUpdatedState values above keep it current.
    val connection = remember(state) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Only finger drags move the edges here. Flings and programmatic scrolls pass
                // through untouched.
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                val dy = available.y
                val top = state.top
                // Scrolling back while an edge is pulled first closes the edge.
                if (top != null && top.offset > 0f && dy < 0f && top.displayState != EdgeDisplayState.Active) {
                    // dy is negative, and the cap stops the edge at zero. With offset 30 the cap
                    // is -60: a dy of -100 consumes -60 and closes the edge, while a dy of -20
                    // leaves an offset of 20. An Active edge is skipped, so scrolling back does
                    // not shrink a running refresh.
                    val consumed = max(dy, -top.offset / DRAG_RATE)
                    top.pullTo(top.offset + consumed * DRAG_RATE)
                    // Returning the consumed part stops the content from scrolling while the edge
                    // closes. Only the rest reaches the child.
                    return Offset(0f, consumed)
                }
                val bottom = state.bottom
                if (bottom != null && bottom.offset > 0f && dy > 0f && bottom.displayState != EdgeDisplayState.Active) {
                    // Mirrors the top case: with offset 40, a dy of 100 consumes 80 and closes the
                    // edge.
                    val consumed = min(dy, bottom.offset / DRAG_RATE)
                    bottom.pullTo(bottom.offset - consumed * DRAG_RATE)
                    return Offset(0f, consumed)
                }
                return Offset.Zero
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Scroll that does not come from the finger never moves an edge. With
                // autoLoadOnEnd, though, a fling that reaches the end with upward scroll left over
                // still calls onLoadMore.
                if (source != NestedScrollSource.UserInput) {
                    if (available.y < 0f && state.autoLoadOnEnd && state.bottom != null && canLoadMore) currentOnLoadMore?.invoke()
                    return Offset.Zero
                }
                val dy = available.y
                val top = state.top
                // Left over downward scroll means the content is at its top.
                if (dy > 0f && top != null && canRefresh) {
                    // A leftover dy of 40 grows the offset by 20 px. The whole dy is consumed, so
                    // parents do not scroll.
                    top.pullTo(top.offset + dy * DRAG_RATE)
                    return Offset(0f, dy)
                }
                val bottom = state.bottom
                // Left over upward scroll means the content is at its end.
                if (dy < 0f && bottom != null && canLoadMore) {
                    // With autoLoadOnEnd the edge is not pulled at all. onLoadMore is called, and
                    // the leftover goes on to parents.
                    if (state.autoLoadOnEnd) {
                        currentOnLoadMore?.invoke()
                        return Offset.Zero
                    }
                    // dy is negative here, so subtracting it grows the offset: a dy of -40 adds 20
                    // px.
                    bottom.pullTo(bottom.offset - dy * DRAG_RATE)
                    return Offset(0f, dy)
                }
                return Offset.Zero
            }

            /**
             * Runs when the finger lifts. It reads topState and bottomState directly, so an edge
             * pulled before being switched off still springs back.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                val top = state.topState
                if (top.offset > 0f && top.displayState != EdgeDisplayState.Active) {
                    // onRefresh is called only when the edge is Ready. If it returns false, the
                    // edge springs back.
                    val triggered = top.displayState == EdgeDisplayState.Ready && currentOnRefresh()
                    if (triggered) {
                        top.displayState = EdgeDisplayState.Active
                        // Settles at the trigger distance and stays Active until refreshing turns
                        // false and the effect closes it.
                        scope.launch { animate(top.offset, triggerPx) { value, _ -> top.offset = value } }
                    } else {
                        scope.launch {
                            // Closing through pullTo relabels the edge from Ready to Pulling to
                            // Idle as it shrinks.
                            animate(top.offset, 0f) { value, _ -> top.pullTo(value) }
                        }
                    }
                    // All velocity is consumed, so the content does not fling after the edge is
                    // let go.
                    return available
                }
                val bottom = state.bottomState
                if (bottom.offset > 0f && bottom.displayState != EdgeDisplayState.Active) {
                    // A null onLoadMore counts as not triggered.
                    val triggered = bottom.displayState == EdgeDisplayState.Ready && currentOnLoadMore?.invoke() == true
                    // The bottom edge closes either way; while loading, the indicator stays active.
                    if (triggered && currentLoadingMore) bottom.displayState = EdgeDisplayState.Active
                    scope.launch {
                        animate(bottom.offset, 0f) { value, _ -> bottom.pullTo(value) }
                    }
                    return available
                }
                // No edge is pulled, so the content gets the full fling.
                return Velocity.Zero
            }
        }
    }

    // The header sits outside the clipped box, so pulls never move it.
    Column(modifier = modifier) {
        header()
        // clipToBounds stops the offset content from drawing over the header or past the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clipToBounds()
                .nestedScroll(connection),
            contentAlignment = Alignment.TopStart,
        ) {
            // The offset is read in the layout phase, so a pull moves the content without
            // recomposing it. A top pull of 50 with no bottom pull shifts it down 50 px, and a
            // bottom pull shifts it up.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .offset { IntOffset(0, (state.topState.offset - state.bottomState.offset).roundToInt()) },
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
            EdgeIndicatorSlot(state.top, Alignment.TopCenter, indicator)
            EdgeIndicatorSlot(state.bottom, Alignment.BottomCenter, indicator)
        }
    }
}

@Composable
private fun androidx.compose.foundation.layout.BoxScope.EdgeIndicatorSlot(
    edgeState: EdgeState?,
    alignment: Alignment,
    indicator: @Composable (edge: LodeEdge, displayState: EdgeDisplayState, triggerProgress: Float) -> Unit,
) {
    // A switched-off or closed edge draws nothing.
    if (edgeState == null || edgeState.offset <= 0f) return
    // The slot is as tall as the pull, so the indicator fills exactly the gap the content offset
    // opens.
    val height = with(LocalDensity.current) { edgeState.offset.toDp() }
    Box(
        modifier = Modifier
            .align(alignment)
            .fillMaxWidth()
            .height(height),
        contentAlignment = Alignment.Center,
    ) {
        // progress is passed for custom indicators; the default one ignores it.
        indicator(edgeState.edge, edgeState.displayState, edgeState.progress)
    }
}

/**
 * Tells what letting go of the edge will do, with a turning ring while the work runs.
 */
@Composable
fun DefaultEdgeIndicator(
    edge: LodeEdge,
    displayState: EdgeDisplayState,
    color: Color = MyukoTheme.colorScheme.textAndIconColorAverage,
    textStyle: TextStyle = MyukoTheme.typography.bodySmall,
    horizontalPadding: Dp = MyukoTheme.paddings.small,
) {
    // The when has no else branch, so a new edge or display state fails to compile until it gets a
    // text.
    val text = when (edge) {
        LodeEdge.Top, LodeEdge.Start -> when (displayState) {
            EdgeDisplayState.Idle, EdgeDisplayState.Pulling -> "下拉刷新"
            EdgeDisplayState.Ready -> "释放刷新"
            EdgeDisplayState.Active -> "刷新中..."
        }
        LodeEdge.Bottom, LodeEdge.End -> when (displayState) {
            EdgeDisplayState.Idle, EdgeDisplayState.Pulling -> "上拉加载更多"
            EdgeDisplayState.Ready -> "释放加载更多"
            EdgeDisplayState.Active -> "加载中..."
        }
    }
    Row(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The ring shows only while the work runs.
        if (displayState == EdgeDisplayState.Active) {
            RingProgressIndicator(modifier = Modifier.size(14.dp), color = color)
        }
        Text(text = text, color = color, style = textStyle)
    }
}
