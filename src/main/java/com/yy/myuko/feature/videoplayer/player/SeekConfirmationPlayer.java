/*
 * Suspending seek that resumes with whether the seek was confirmed, superseded or failed.
 */
package com.yy.myuko.feature.videoplayer.player;

import kotlin.coroutines.Continuation;

public interface SeekConfirmationPlayer {
    Object seekToAndAwaitConfirmation(long positionMs, Continuation<? super SeekConfirmationResult> continuation);
}
