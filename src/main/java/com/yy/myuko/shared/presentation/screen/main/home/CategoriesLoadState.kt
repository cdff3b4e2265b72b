/*
 * Models the three states of loading the category list: in progress, loaded with category UI
 * models, or failed with a message.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.runtime.Immutable
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryUiModel

@Immutable
sealed interface CategoriesLoadState {
    data object Loading : CategoriesLoadState
    data class Loaded(val categories: List<CategoryUiModel>) : CategoriesLoadState
    data class Error(val message: String) : CategoriesLoadState
}
