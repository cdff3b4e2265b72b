/*
 * Drives the loading of one category's home content as a FlowRedux state machine. Load, Refresh
 * and LoadMore actions switch the state only when their categoryId equals this machine's own; they
 * move it to Loading, Refreshing or LoadingMore, and entering each of those states runs the
 * matching use case. Each use case returns an Either: success builds a Content.Loaded state, and
 * failure sends the message to onMessage and falls back to the earlier content or to Error.
 * Load-more pages are merged into the Guess modules without repeating film ids, and a generation
 * counter rises whenever at least one film was added.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import arrow.core.Either
import co.touchlab.kermit.Logger
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.util.installKermitLogger
import com.yy.myuko.shared.domain.home.model.VideoModuleSource
import com.yy.myuko.shared.domain.home.usecase.GetCategoryContentUseCase
import com.yy.myuko.shared.domain.home.usecase.GetRecommendationsUseCase
import com.yy.myuko.shared.presentation.screen.main.home.mapper.toFilmUiModel
import com.yy.myuko.shared.presentation.screen.main.home.mapper.toUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

class CategoryContentStateMachine(
    private val categoryId: String,
    private val getCategoryContentUseCase: GetCategoryContentUseCase,
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
    private val onMessage: (String) -> Unit,
    private val initialState: CategoryContentState,
) : FlowReduxStateMachineFactory<CategoryContentState, CategoryContentAction>() {

    init {
        initializeWith {
            initialState
        }
        // The logger tag carries categoryId, so each machine's log lines show which category they
        // belong to.
        installKermitLogger(Logger, "${CategoryContentStateMachine::class.simpleName}[$categoryId]")

        spec {
            inState<CategoryContentState.Idle> {
                // CancelPrevious cancels a still-running handler of this action when a newer one
                // arrives; an action for another category leaves the state as it is.
                on<CategoryContentAction.Load>(
                    executionPolicy = ExecutionPolicy.CancelPrevious,
                ) { action ->
                    if (action.categoryId == categoryId) {
                        override { CategoryContentState.Loading }
                    } else {
                        noChange()
                    }
                }
            }

            inState<CategoryContentState.Loading> {
                // This runs each time the state becomes Loading. Passing null content means a
                // failed load ends in Error rather than in Loaded.
                onEnter {
                    loadContent(state = this, currentContent = null)
                }
            }

            inState<CategoryContentState.Content> {
                on<CategoryContentAction.Refresh>(
                    executionPolicy = ExecutionPolicy.CancelPrevious,
                ) { action ->
                    if (action.categoryId == categoryId) {
                        override {
                            CategoryContentState.Content.Refreshing(content = content)
                        }
                    } else {
                        noChange()
                    }
                }
                on<CategoryContentAction.LoadMore>(
                    executionPolicy = ExecutionPolicy.CancelPrevious,
                ) { action ->
                    val content = snapshot
                    // Load more is allowed only while the snapshot reports canLoadMore. The paging
                    // fields and the generation are copied from the current Content state, so
                    // LoadingMore knows which page comes next.
                    if (action.categoryId == categoryId && content.canLoadMore) {
                        override {
                            CategoryContentState.Content.LoadingMore(
                                content = this.content,
                                pageIndex = this.pageIndex,
                                hasMore = this.hasMore,
                                automaticLoadGeneration = this.automaticLoadGeneration,
                            )
                        }
                    } else {
                        noChange()
                    }
                }
            }

            inState<CategoryContentState.Content.Refreshing> {
                onEnter {
                    // The content being refreshed is handed over, so a failed refresh can keep
                    // showing it.
                    val content = snapshot.content
                    loadContent(state = this, currentContent = content)
                }
            }

            inState<CategoryContentState.Content.LoadingMore> {
                onEnter {
                    loadMoreRecommendations(state = this)
                }
            }

            inState<CategoryContentState.Error> {
                on<CategoryContentAction.Load>(
                    executionPolicy = ExecutionPolicy.CancelPrevious,
                ) { action ->
                    if (action.categoryId == categoryId) {
                        override { CategoryContentState.Loading }
                    } else {
                        noChange()
                    }
                }
            }
        }
    }

    private suspend fun <S : CategoryContentState> loadContent(
        state: ChangeableState<S>,
        currentContent: CategoryContentUiModel?,
    ): ChangedState<out CategoryContentState> {
        // This is generic over the state type so that both Loading and Refreshing can call it. A
        // success passes only content to Loaded, so the paging fields take their defaults.
        return when (val result = getCategoryContentUseCase(categoryId)) {
            is Either.Right -> {
                val content = result.value.toUiModel()
                state.override {
                    CategoryContentState.Content.Loaded(content = content)
                }
            }
            is Either.Left -> {
                onMessage(result.value.message)
                // Keep showing the previous content when a refresh fails.
                state.override {
                    // A refresh has content to fall back on, so its failure returns to Loaded. The
                    // first load has none, so its failure becomes Error(message).
                    currentContent?.let { CategoryContentState.Content.Loaded(content = it) }
                        ?: CategoryContentState.Error(result.value.message)
                }
            }
        }
    }

    private suspend fun loadMoreRecommendations(
        state: ChangeableState<CategoryContentState.Content.LoadingMore>,
    ): ChangedState<out CategoryContentState> {
        // Pages are requested 40 at a time. For example, pageIndex 2 asks for page 3, and a
        // success stores pageIndex 3 along with the hasMore value the server returned.
        val nextPageIndex = state.snapshot.pageIndex + 1
        return when (val result = getRecommendationsUseCase(categoryId, nextPageIndex, 40)) {
            is Either.Right -> {
                val domainContent = result.value
                val films = domainContent.videos.map { it.toFilmUiModel() }
                val guessResult = state.snapshot.content.appendGuessFilms(films)
                val loadedContent = guessResult.content
                // The counter rises only when new films were actually added. For example,
                // generation 5 with 0 films appended stays at 5, while 3 films appended makes it
                // 6.
                val automaticLoadGeneration =
                    state.snapshot.automaticLoadGeneration + if (guessResult.appendedCount > 0) 1 else 0
                state.override {
                    CategoryContentState.Content.Loaded(
                        content = loadedContent,
                        pageIndex = nextPageIndex,
                        hasMore = domainContent.hasMore,
                        automaticLoadGeneration = automaticLoadGeneration,
                    )
                }
            }

            is Either.Left -> {
                onMessage(result.value.message)
                // On failure the LoadingMore fields are copied back unchanged. pageIndex is not
                // advanced, so a later LoadMore asks for the same page again.
                state.override {
                    CategoryContentState.Content.Loaded(
                        content = content,
                        pageIndex = pageIndex,
                        hasMore = hasMore,
                        automaticLoadGeneration = automaticLoadGeneration,
                    )
                }
            }
        }
    }

    // Appends to the Guess modules only the films whose ids they don't contain yet.
    private fun CategoryContentUiModel.appendGuessFilms(films: List<FilmUiModel>): GuessAppendResult {
        // An empty page returns the same content with a count of 0, so the generation stays the
        // same.
        if (films.isEmpty()) {
            return GuessAppendResult(
                content = this,
                appendedCount = 0,
            )
        }

        var appendedCount = 0
        val updatedModules = videoModules.toMutableList().let { modules ->
            modules.map { module ->
                if (module.source != VideoModuleSource.Guess) {
                    module
                } else {
                    val existingIds = module.films.mapTo(mutableSetOf()) { it.id }
                    // existingIds.add returns false for an id that is already in the set. The
                    // filter therefore drops films already in the module and also repeats within
                    // the incoming list. Each Guess module is checked on its own, so one film can
                    // be added to, and counted for, more than one Guess module.
                    val newFilms = films.filter { existingIds.add(it.id) }
                    appendedCount += newFilms.size
                    module.copy(films = module.films + newFilms)
                }
            }
        }
        return GuessAppendResult(
            content = copy(videoModules = updatedModules),
            appendedCount = appendedCount,
        )
    }

    /**
     * Pairs the merged content with the number of films added; loadMoreRecommendations uses that
     * number to decide whether to raise the generation.
     */
    data class GuessAppendResult(
        val content: CategoryContentUiModel,
        val appendedCount: Int,
    )

    companion object
}
