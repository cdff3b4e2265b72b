package com.yy.myuko.shared.presentation.app

/**
 * What this process knows about its own launch: whether it is the app's very first launch, which
 * the splash finds out and marks.
 */
class AppLaunchSession {

    /** True once the splash has found that this run is the app's first launch. */
    var isFirstLaunchSession: Boolean = false
        private set

    fun markFirstLaunchSession() {
        isFirstLaunchSession = true
    }
}
