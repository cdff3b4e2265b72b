/*
 * Resets pageIndex to 1 on a snapshot copy and passes it to the view model's loadVideos with
 * false, where the next-page reducer passes true.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 重新加载视频列表 Reducer（从第一页开始加载）
 */
internal class ReloadVideosReducer(private val viewModel: AllFilmViewModel) {
    suspend operator fun invoke(state: ChangeableState<AllFilmState>): ChangedState<AllFilmState> {
        val cleared = state.snapshot.copy(
            pageIndex = 1,
        )
        return with(viewModel) { state.loadVideos(cleared, false) }
    }
}
