package com.yy.myuko.shared.presentation.screen.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.DefaultEdgeIndicator
import com.yy.myuko.core.ui.foundation.widgets.EdgeDisplayState
import com.yy.myuko.core.ui.foundation.widgets.LodeEdge

/**
 * Cached composable lambdas used by the calendar screen and its previews.
 */
object ComposableSingletons {
    internal val emptyContent: @Composable () -> kotlin.Unit = @Composable {
}


    // Edge indicator for the pull-to-load layout; the trigger progress is not used
    internal val edgeIndicator: @Composable (edge: LodeEdge, state: EdgeDisplayState, triggerProgress: kotlin.Float) -> kotlin.Unit = @Composable { edge,state,_ ->
  val bodySmall = MyukoTheme.typography.bodySmall
  // Theme values are read at composition time, so this must run inside MyukoTheme; trigger
  // progress is dropped, so the indicator looks the same at any pull distance.
  DefaultEdgeIndicator(edge, state, MyukoTheme.colorScheme.brandColor, bodySmall, MyukoTheme.paddings.small)
}

    // Preview content with a calendar filled with films
    private val previewWithFilms: @Composable ColumnScope.() -> kotlin.Unit = @Composable {
  // The no-op second argument means interactions in this preview do nothing.
  CalendarScreenContent(fakeCalendarStateWithFilms, {})
}

    // Preview content with an empty calendar
    private val previewEmpty: @Composable ColumnScope.() -> kotlin.Unit = @Composable {
  // Shows the empty-calendar layout with the same no-op callback.
  CalendarScreenContent(fakeCalendarEmptyState, {})
}

}
