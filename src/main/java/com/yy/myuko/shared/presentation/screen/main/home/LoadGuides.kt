/*
 * Fetches the guide list through the use case and maps each guide to its UI model in HomeState. On
 * failure it posts a message effect and keeps the current state.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.guide.model.GuidesResult
import com.yy.myuko.shared.presentation.screen.main.home.mapper.toUiModel

/**
 * ガイド一覧の読み込みとガイド一覧への反映。
 */

/**
 * ガイド一覧取得の成功結果をまとめてUI状態へ反映する。
 */
internal fun applyGuidesResult(result: GuidesResult, state: HomeState): HomeState {
    // The mapped list replaces the previous guides wholesale, keeping the result's order; an empty
    // result clears the guides.
    return state.copy(guides = result.guides.map { it.toUiModel() })
}

/**
 * ガイド一覧を取得する。失敗時はメッセージを出して現在のUI状態を維持する。
 */
internal suspend fun loadGuides(
    viewModel: HomeViewModel,
    state: ChangeableState<HomeState>
): ChangedState<HomeState> {
    return when (val result = viewModel.getGuidesUseCase()) {
        is Either.Right -> state.mutate {
            applyGuidesResult(result.value, this)
        }
        is Either.Left -> {
            viewModel.poseEffect(HomeEffect.ShowMessage(result.value.message))
            state.noChange()
        }
    }
}
