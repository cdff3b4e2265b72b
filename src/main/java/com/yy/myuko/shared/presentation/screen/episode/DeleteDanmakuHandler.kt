/*
 * Deletes a danmaku through deleteDanmakuUseCase. On success it shows a centered toast, dispatches
 * InternalRemoveDanmaku for the same id, and removes that id from the cached list for the current
 * selection. On failure it only toasts the error message, leaving state and cache as they were.
 */
package com.yy.myuko.shared.presentation.screen.episode

import arrow.core.Either
import com.freeletics.flowredux2.State
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastConfig
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPosition
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed

internal suspend fun EpisodeViewModel.deleteDanmaku(
    state: State<EpisodeState.Active>,
    action: EpisodeAction.DeleteDanmaku,
) {
    when (val result = deleteDanmakuUseCase(action.danmakuId)) {
        is Either.Right -> {
            Toaster.succeed(
                "删除成功",
                ToastConfig(position = ToastPosition.Center),
            )
            dispatchAction(EpisodeAction.InternalRemoveDanmaku(action.danmakuId))
            // With no selection the cache is not touched. The key pairs the episode tag with the
            // account session, so lists cached under another session keep the item.
            state.snapshot.getSelection()?.let { selection ->
                val key = EpisodeViewModel.episodeTag(selection.episodeName, selection.episodeNum)
                val cacheKey = DanmakuCacheKey(key, state.snapshot.danmaku.accountSession)
                // The read, filter and write-back happen under cacheLock as one step. If nothing
                // is cached for the key, nothing is written.
                synchronized(cacheLock) {
                    danmakuCache[cacheKey]?.let { cached ->
                        val filtered = cached.filter { it.id != action.danmakuId }
                        danmakuCache[cacheKey] = filtered
                    }
                }
            }
        }
        is Either.Left -> {
            val error = result.value
            Toaster.show(error.message)
        }
    }
}
