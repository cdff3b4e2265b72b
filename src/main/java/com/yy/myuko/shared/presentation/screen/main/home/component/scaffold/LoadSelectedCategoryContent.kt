/*
 * Emits a content load action for the category at the current index, but only while that
 * category's content state is idle.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

import androidx.compose.runtime.State

import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState
import com.yy.myuko.shared.presentation.screen.main.home.HomeAction
import com.yy.myuko.shared.presentation.screen.main.home.HomeState
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryUiModel

fun loadSelectedCategoryContent(
    state: HomeState,
    onEvent: (HomeAction) -> Unit,
    categories: State<List<CategoryUiModel>>,
    categoryIndex: State<Int>,
) {
    // An out-of-range index, such as 3 with three categories, returns without emitting anything.
    val category = categories.value.getOrNull(categoryIndex.value) ?: return
    // A category with no recorded state counts as idle, so it gets loaded.
    when (state.categoryContents[category.id] ?: CategoryContentState.Idle) {
        is CategoryContentState.Idle -> onEvent(HomeAction.Content.Load(category.id))
        else -> {}
    }
}
