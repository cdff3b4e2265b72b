/*
 * Watched episode numbers per video id, plus a failed-load flag.
 */
package com.yy.myuko.shared.presentation.screen.download

data class WatchedEpisodesSnapshot(
    val byVideo: Map<Long, Set<Int>> = emptyMap(),
    val loadFailed: Boolean = false
)
