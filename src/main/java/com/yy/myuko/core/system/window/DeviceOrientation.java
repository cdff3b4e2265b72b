/*
 * Enumerates two orientation values, portrait and landscape, with no behavior.
 */
package com.yy.myuko.core.system.window;

public enum DeviceOrientation {
    PORTRAIT,
    LANDSCAPE
}
