/*
 * Four sides a sheet can be placed on.
 */
package com.yy.myuko.core.ui.foundation.widgets;

public enum SheetSide {
    Start,
    End,
    Bottom,
    Top;

}
