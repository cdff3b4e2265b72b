/*
 * A coroutine cancellation handler that removes a seek listener from the player.
 */
package com.yy.myuko.feature.videoplayer.player

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.Dispatchers

internal class RemoveSeekListenerOnCancel(
    private val player: MyukoExoPlayerMediampPlayer,
    private val listener: SeekConfirmationListener,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Cancellation handlers can run on any thread, so the removal is posted to the main
        // dispatcher that owns the player.
        Dispatchers.Main.immediate.dispatch(
            EmptyCoroutineContext,
            Runnable {
                player.exoPlayer.removeListener(listener)
            },
        )
    }
}
