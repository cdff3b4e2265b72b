/*
 * Four edges, with Top and Bottom as vertical, and Top and Start as positive.
 */
package com.yy.myuko.core.ui.foundation.widgets;

public enum LodeEdge {
    Top,
    Bottom,
    Start,
    End;

    /**
     * Start and End return false.
     */
    public final boolean isVertical() {
        return this == Top || this == Bottom;
    }

    public final boolean isPositiveDirection() {
        return this == Top || this == Start;
    }

}
