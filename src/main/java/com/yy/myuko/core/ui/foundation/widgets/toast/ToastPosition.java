/*
 * Three vertical positions for a toast: Top, Center or Bottom.
 */
package com.yy.myuko.core.ui.foundation.widgets.toast;

public enum ToastPosition {
    Top,
    Center,
    Bottom;

}
