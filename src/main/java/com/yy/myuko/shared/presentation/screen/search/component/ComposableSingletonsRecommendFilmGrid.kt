/*
 * Holds one shared, do-nothing composable body for a column-scoped title slot, built once as an
 * object property.
 */
package com.yy.myuko.shared.presentation.screen.search.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ComposableSingletonsRecommendFilmGrid {
    // Title scaffold body that renders nothing.
    internal val titleScaffoldContent: @Composable ColumnScope.() -> Unit = {}
}
