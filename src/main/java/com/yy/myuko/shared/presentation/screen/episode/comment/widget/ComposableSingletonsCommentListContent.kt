/*
 * Provides three pieces that a comment list places in its lazy list: a vertical gap row, a
 * centered loading-ring row and an edge loading indicator. Each internal entry point only forwards
 * to a private composable, so callers pass a LazyItemScope or edge data and get fixed,
 * theme-styled content back. The ring row uses the same layout as the loading item in the comment
 * detail list.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.EdgeDisplayState
import com.yy.myuko.core.ui.foundation.widgets.LodeEdge
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.shared.presentation.widget.AppEdgeIndicator

/**
 * 评论列表中的间隔项、加载环列表项与边缘加载指示器。
 */
@Composable
internal fun invokeSpacerItemLambda(scope: LazyItemScope) {
    return ListSpacerItem(scope)
}

@Composable
internal fun invokeRingItemLambda(scope: LazyItemScope) {
    return ListRingItem(scope)
}

@Composable
internal fun invokeEdgeLambda(edge: LodeEdge, state: EdgeDisplayState, threshold: Float) {
    // AppEdgeIndicator receives only the edge and its display state, and decides what to draw for
    // them.
    return EdgeIndicatorItem(edge, state)
}

@Composable
private fun ListSpacerItem(scope: LazyItemScope) {
    // The spacer sets only a height, so it adds a vertical gap of medium theme padding between
    // neighbouring items.
    Spacer(
        modifier = Modifier.height(MyukoTheme.paddings.medium),
    )
}

@Composable
private fun ListRingItem(scope: LazyItemScope) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MyukoTheme.paddings.large),
        contentAlignment = Alignment.Center,
    ) {
        RingProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            strokeWidth = 2.dp,
        )
    }
}

@Composable
private fun EdgeIndicatorItem(lodeEdge: LodeEdge, displayState: EdgeDisplayState) {
    AppEdgeIndicator(lodeEdge = lodeEdge, displayState = displayState)
}
