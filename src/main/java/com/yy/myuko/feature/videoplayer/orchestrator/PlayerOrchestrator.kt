/*
 * Public factory that passes every dependency straight to the internal DefaultPlayerOrchestrator,
 * so callers only see the PlayerOrchestrator interface.
 */
package com.yy.myuko.feature.videoplayer.orchestrator

import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.prefetch.Prefetcher

import kotlinx.coroutines.CoroutineScope

fun PlayerOrchestrator(
    scope: CoroutineScope,
    pool: MediampPlayerPool,
    prefetcher: Prefetcher,
    onPositionPersist: (EpisodeTag, Long) -> Unit,
): PlayerOrchestrator =
    DefaultPlayerOrchestrator(scope, pool, prefetcher, onPositionPersist)
