package com.yy.myuko.core.presentation.result

/**
 * Outcome of loading a screen's data.
 */
sealed interface LoadResult {
    /** The load has not finished yet. */
    data object Loading : LoadResult

    /** The data arrived. */
    data object Loaded : LoadResult

    /** The load failed; [message] says why, for display. */
    data class Failed(val message: String?) : LoadResult
}
