/*
 * Models one category's content state as idle, loading, error or one of three Content variants.
 * Each Content variant carries the content, the page index, a more-pages flag and an
 * automatic-load generation counter. hasGuessModule and canLoadMore are recomputed from those
 * fields on every access.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.home.model.VideoModuleSource
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.isRenderable

@Stable
sealed interface CategoryContentState {
    data object Idle : CategoryContentState
    data object Loading : CategoryContentState
    data class Error(val message: String) : CategoryContentState

    @Stable
    sealed interface Content : CategoryContentState {
        val content: CategoryContentUiModel
        val pageIndex: Int
        val hasMore: Boolean
        val automaticLoadGeneration: Int

        /**
         * True only if at least one Guess-sourced module is renderable, so an empty module list
         * gives false.
         */
        val hasGuessModule: Boolean
            get() = content.videoModules.any { module ->
                module.source == VideoModuleSource.Guess &&
                    module.isRenderable()
            }

        /**
         * Paging is allowed only in Loaded, so LoadingMore and Refreshing block a second request.
         * For example, Loaded with a renderable Guess module but hasMore false gives false.
         */
        val canLoadMore: Boolean
            get() = this is Loaded &&
                hasGuessModule &&
                hasMore

        /**
         * The defaults describe a fresh first page: pageIndex 1, more pages assumed and generation
         * 0.
         */
        data class Loaded(
            override val content: CategoryContentUiModel,
            override val pageIndex: Int = 1,
            override val hasMore: Boolean = true,
            override val automaticLoadGeneration: Int = 0,
        ) : Content

        /**
         * There are no defaults, so the caller must carry pageIndex, hasMore and generation over
         * from the state it leaves.
         */
        data class LoadingMore(
            override val content: CategoryContentUiModel,
            override val pageIndex: Int,
            override val hasMore: Boolean,
            override val automaticLoadGeneration: Int,
        ) : Content

        /**
         * Its defaults match Loaded's first-page values.
         */
        data class Refreshing(
            override val content: CategoryContentUiModel,
            override val pageIndex: Int = 1,
            override val hasMore: Boolean = true,
            override val automaticLoadGeneration: Int = 0,
        ) : Content
    }
}
