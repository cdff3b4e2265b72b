/*
 * User actions on the cached-video list: edit mode, selecting videos by id, deleting, and opening
 * playback or detail.
 */
package com.yy.myuko.shared.presentation.screen.download

sealed interface CacheListAction {
    data object ConfirmDelete : CacheListAction

    data object DeleteSelected : CacheListAction

    abstract class PlayVideo : CacheListAction

    data class NavigateToDetail(
        val videoId: Long,
    ) : CacheListAction

    data object NavigateToCachingDetail : CacheListAction

    data object ToggleEditMode : CacheListAction

    data object ToggleSelectAll : CacheListAction

    /**
     * Flips the selection of the video with this id.
     */
    data class ToggleSelection(
        val videoId: Long,
    ) : CacheListAction
}
