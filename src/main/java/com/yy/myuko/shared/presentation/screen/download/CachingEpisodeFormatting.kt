/*
 * Shows a caching episode's progress as cached and total sizes, or as segment counts when the byte
 * total is unusable.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.core.io.FileSize

fun formatCachedSize(cachedBytes: Long, totalBytes: Long, cachedSegments: Int, totalSegments: Int): String {
    if (totalBytes <= 0 || totalBytes < cachedBytes) {
        if (totalSegments <= 0) {
            return FileSize.getBytes(cachedBytes).toString()
        }
        // Clamps the cached count to the total, so 15 cached of 12 segments shows "12/12 片".
        val safeCachedSegments = cachedSegments.coerceIn(0, totalSegments)
        return "$safeCachedSegments/$totalSegments 片"
    }
    return FileSize.getBytes(cachedBytes).toString() + " / " + FileSize.getBytes(totalBytes).toString()
}
