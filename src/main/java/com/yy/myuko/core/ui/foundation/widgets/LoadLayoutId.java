/*
 * Package-private identifiers for the content slot and its four edge slots.
 */
package com.yy.myuko.core.ui.foundation.widgets;

enum LoadLayoutId {
    Content,
    Top,
    Bottom,
    Start,
    End;

}
