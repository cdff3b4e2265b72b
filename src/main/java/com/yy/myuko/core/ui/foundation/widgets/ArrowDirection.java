/*
 * Twelve arrow directions, three per edge; each edge query builds a fresh Kotlin list of the
 * matching constants and checks whether this value is in it.
 */
package com.yy.myuko.core.ui.foundation.widgets;

import kotlin.collections.CollectionsKt;

/**
 * 箭头方向，共 12 个。
 *
 * 命名：XxxYyy 中 Xxx = 尖角所在边，Yyy = 尖角在该边上的位置。
 * - TopXxx / BottomXxx：尖角在上、下边（水平边）
 * - StartXxx / EndXxx：尖角在起始、结束边
 */
public enum ArrowDirection {
    TopStart,
    TopCenter,
    TopEnd,
    BottomStart,
    BottomCenter,
    BottomEnd,
    StartTop,
    StartCenter,
    StartBottom,
    EndTop,
    EndCenter,
    EndBottom;

    /**
     * Each call allocates a new three-element list before the contains check.
     */
    public final boolean isTopEdge() {
        return CollectionsKt.listOf(TopStart, TopCenter, TopEnd).contains(this);
    }

    public final boolean isBottomEdge() {
        return CollectionsKt.listOf(BottomStart, BottomCenter, BottomEnd).contains(this);
    }

    public final boolean isStartEdge() {
        return CollectionsKt.listOf(StartTop, StartCenter, StartBottom).contains(this);
    }

    public final boolean isEndEdge() {
        return CollectionsKt.listOf(EndTop, EndCenter, EndBottom).contains(this);
    }

    /**
     * True for the six Top and Bottom constants, matching isTopEdge or isBottomEdge; Start and End
     * constants return false.
     */
    public final boolean isHorizontalEdge() {
        return CollectionsKt.listOf(TopStart, TopCenter, TopEnd, BottomStart, BottomCenter, BottomEnd).contains(this);
    }
}
