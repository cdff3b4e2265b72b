/*
 * Two layout orientations for a toast: Horizontal or Vertical.
 */
package com.yy.myuko.core.ui.foundation.widgets.toast;

public enum ToastLayout {
    Horizontal,
    Vertical;

}
