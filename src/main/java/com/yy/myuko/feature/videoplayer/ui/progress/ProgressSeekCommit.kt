package com.yy.myuko.feature.videoplayer.ui.progress

/**
 * A seek the user let go of on a progress bar. The bar keeps showing [positionMillis] until the
 * player reports the seek done through [settle].
 */
class ProgressSeekCommit(
    val positionMillis: Long,
    private val onSettled: (ProgressSeekCommit) -> Unit,
) {
    fun settle() {
        onSettled(this)
    }
}
