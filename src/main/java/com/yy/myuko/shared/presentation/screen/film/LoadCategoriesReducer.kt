/*
 * Fetches categories through the view model's use case and writes the result into AllFilmState. On
 * success the primary channel load state becomes Resolved, and on failure it becomes Error. On
 * failure the error message is also sent as a ShowMessage effect before the state changes. The
 * reducer reads viewModel.categoryId, so that value must be set before it runs.
 */
package com.yy.myuko.shared.presentation.screen.film

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 加载分类 Reducer
 * 使用状态跟踪当前分类列表
 */
internal class LoadCategoriesReducer(private val viewModel: AllFilmViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<AllFilmState>,
    ): ChangedState<AllFilmState> =
        when (val result = viewModel.getCategoriesUseCase()) {
            is Either.Right -> {
                val categoryList = result.value.categories
                // 优先保留当前分类，不存在时取第一个分类
                val selectedCategoryId = categoryList
                    .takeIf { categories -> categories.any { category -> category.id == viewModel.categoryId } }
                    ?.let { viewModel.categoryId }
                    ?: categoryList.firstOrNull()?.id
                    ?: viewModel.categoryId

                // Example: with categoryId 5 and category ids [3, 7], the selection becomes 3.
                // With an empty list it stays 5.
                state.mutate {
                    copy(
                        selectedCategoryId = selectedCategoryId,
                        categories = categoryList,
                        primaryChannelsLoadState = PrimaryChannelsLoadState.Resolved,
                    )
                }
            }
            is Either.Left -> {
                val error = result.value
                viewModel.poseEffect(AllFilmEffect.ShowMessage(error.message))
                state.mutate {
                    markChannelsError(this)
                }
            }
        }

    companion object {
        /**
         * Also clears isLoading and isRefreshing, so a failed category load leaves neither flag
         * set.
         */
        fun markChannelsError(state: AllFilmState): AllFilmState =
            state.copy(
                primaryChannelsLoadState = PrimaryChannelsLoadState.Error,
                isLoading = false,
                isRefreshing = false,
            )
    }
}
