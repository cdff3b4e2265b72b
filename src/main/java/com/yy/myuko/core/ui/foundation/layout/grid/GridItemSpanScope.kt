package com.yy.myuko.core.ui.foundation.layout.grid

/**
 * Receiver of a grid item's span lambda.
 */
interface GridItemSpanScope {
    /** Number of cells in a line of the grid. */
    val maxLineSpan: Int
}
