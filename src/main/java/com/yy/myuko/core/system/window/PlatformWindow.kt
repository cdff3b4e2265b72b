package com.yy.myuko.core.system.window

/**
 * Handle of the window the app draws in. On Android the window belongs to the activity, which the
 * window helpers reach through the context they are given, so the handle carries no state.
 */
class PlatformWindow
