package com.yy.myuko.feature.videoplayer.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** A player that records the kind and details of its last playback error. */
interface PlayerErrorKindAware {
    /** Kind of the last error, null before any error. */
    val lastErrorKind: StateFlow<PlayerErrorKind?>

    /** Details of the last error, null before any error. */
    val lastErrorDetails: StateFlow<PlayerErrorDetails?>
}

/** A player that reports each failed media load as it happens (retried loads included). */
interface PlayerLoadFailureAware {
    val loadFailures: Flow<PlayerLoadFailure>
}

/** Timing of one network request, as far as it is known. */
data class ExoPlayerRequestMetrics(
    val ttfbMs: Long,
)
