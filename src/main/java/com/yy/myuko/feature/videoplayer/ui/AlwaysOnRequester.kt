package com.yy.myuko.feature.videoplayer.ui

/**
 * A token that keeps the player controller shown while it holds a request (e.g. a finger on the
 * bottom bar); [cancelRequest] lets the controller hide again.
 */
interface AlwaysOnRequester {
    fun request()

    fun cancelRequest()
}
