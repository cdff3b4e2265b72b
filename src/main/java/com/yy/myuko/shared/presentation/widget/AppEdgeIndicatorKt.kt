/*
 * Renders the shared edge indicator for an edge and display state, styled with the app theme's
 * brand color, small body text and small horizontal padding.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.DefaultEdgeIndicator
import com.yy.myuko.core.ui.foundation.widgets.EdgeDisplayState
import com.yy.myuko.core.ui.foundation.widgets.LodeEdge

@Composable
fun AppEdgeIndicator(
    lodeEdge: LodeEdge,
    displayState: EdgeDisplayState,
) {
    DefaultEdgeIndicator(
        edge = lodeEdge,
        displayState = displayState,
        color = MyukoTheme.colorScheme.brandColor,
        textStyle = MyukoTheme.typography.bodySmall,
        horizontalPadding = MyukoTheme.paddings.small,
    )
}
