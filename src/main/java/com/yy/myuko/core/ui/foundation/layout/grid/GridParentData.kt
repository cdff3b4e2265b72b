/*
 * Stores mutable per-child grid settings: a span computed within GridItemSpanScope, plus an
 * alignment.
 */
package com.yy.myuko.core.ui.foundation.layout.grid

import androidx.compose.ui.Alignment

/**
 * 网格子项的父级数据。
 *
 * - [span]：控制子项占用的跨列数，默认 1。
 * - [alignment]：控制子项在所占单元格区域内的对齐方式，默认 [Alignment.TopStart]。
 */
data class GridParentData(
    var span: (GridItemSpanScope.() -> Int) = DefaultSpan,
    var alignment: Alignment = DefaultAlignment,
){

    companion object {
        /**
         * Ignores the scope and returns 1, so a child with no span set takes one column.
         */
        private val DefaultSpan: GridItemSpanScope.() -> Int = { 1 }

        private val DefaultAlignment: Alignment = Alignment.TopStart

    }
}
