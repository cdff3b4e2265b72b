/*
 * Derives one key per play-history record from its video ID alone.
 */
package com.yy.myuko.shared.domain.playhistory.model

fun PlayHistory.uniqueKey(): String {
    // Viewer and episode are ignored, so episodes 1 and 2 share a key.
    return videoId
}
