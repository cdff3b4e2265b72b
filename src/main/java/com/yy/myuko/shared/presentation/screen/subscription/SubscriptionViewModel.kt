/*
 * Drives the subscription feed as a state machine. Entering states with certain flags triggers
 * suspend work: page 1 loads while loading with no groups, the next page loads when isLoadingMore
 * is set, and marking read runs when isMarkReadPending is set. Actions only flip these flags, and
 * loadPage writes the results back. A successful first page sets the mark-read flag. Failures on
 * later pages become one-shot messages instead of screen errors.
 */
package com.yy.myuko.shared.presentation.screen.subscription

import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedGroup
import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.notification.usecase.GetSubscriptionFeedUseCase
import com.yy.myuko.shared.domain.notification.usecase.MarkSubscriptionFeedReadUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps current's order and appends groups with unseen dates at the end. A group with an existing
 * date has its items appended, keeping the first item for each videoId. For example, current [A:
 * v1, v2] plus incoming [A: v2, v3], [B: v4] gives [A: v1, v2, v3], [B: v4].
 */
fun mergeSubscriptionFeedGroups(
    current: List<SubscriptionFeedGroup>,
    incoming: List<SubscriptionFeedGroup>,
): List<SubscriptionFeedGroup> {
    // Works on a mutable copy, so the caller's list is not modified.
    val merged = current
        .toMutableList()
        for (group in incoming) {
            // Only the first group with that date is merged into. Duplicate dates already in
            // current stay separate.
            val groupIndex = merged.indexOfFirst { it.date == group.date }
            if (groupIndex < 0) {
                merged += group
                continue
            }
            val current = merged[groupIndex]
            merged[groupIndex] = current.copy(
                items = (current.items + group.items).distinctBy { it.videoId },
            )
        }
    return merged
}

class SubscriptionViewModel : StateMachineMviViewModel<SubscriptionUiState, Any, SubscriptionEffect>(), KoinComponent {

    private val getSubscriptionFeedUseCase: GetSubscriptionFeedUseCase by inject()

    private val markSubscriptionFeedReadUseCase: MarkSubscriptionFeedReadUseCase by inject()

    override val initialize: FlowReduxStateMachineFactory<SubscriptionUiState, Any>.() -> Unit = {
        initializeWith { SubscriptionUiState() }
    }

    override val spec: FlowReduxBuilder<SubscriptionUiState, Any>.() -> Unit = {
        inState<SubscriptionUiState> {
            // Holds for the default initial state and after Retry clears the groups, so both paths
            // load page 1.
            condition({ it.isLoading && it.groups.isEmpty() }) {
                onEnter { loadPage(page = 1) }
            }
            on<SubscriptionAction.LoadMore>(executionPolicy = ExecutionPolicy.CancelPrevious) { _ ->
                if (snapshot.isLoading || snapshot.isLoadingMore || !snapshot.hasMore) {
                    noChange()
                } else {
                    mutate { copy(isLoadingMore = true) }
                }
            }
            on<SubscriptionAction.Retry>(executionPolicy = ExecutionPolicy.CancelPrevious) { _ ->
                if (snapshot.isLoading) {
                    noChange()
                } else {
                    mutate {
                        copy(
                            isLoading = true,
                            errorMessage = null,
                            groups = emptyList(),
                            isLoadingMore = false,
                            pageIndex = 1,
                            totalPages = 0,
                        )
                    }
                }
            }
            // Reads pageIndex from the current snapshot, so it fetches the page after the last one
            // loaded successfully.
            condition({ it.isLoadingMore }) {
                onEnter {
                    loadPage(page = snapshot.pageIndex + 1)
                }
            }
            // Entered after a successful first-page load sets the flag.
            condition({ it.isMarkReadPending }) {
                onEnter {
                    // The pending flag is cleared whether or not marking as read succeeded.
                    when (val result = markSubscriptionFeedReadUseCase()) {
                        is Either.Right -> mutate { copy(isMarkReadPending = false) }
                        is Either.Left -> {
                            // The failure is shown as a one-shot message and not stored in the
                            // state.
                            poseEffect(SubscriptionEffect.ShowMessage(result.value.message))
                            mutate { copy(isMarkReadPending = false) }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        private const val PAGE_SIZE = 20
        private const val INITIAL_PAGE = 1
    }

    /**
     * Page 1 or lower replaces the groups, and later pages are merged into them. On success
     * pageIndex becomes the requested page and totalPages takes the server's value.
     */
    private suspend fun ChangeableState<SubscriptionUiState>.loadPage(
        page: Int,
    ): ChangedState<SubscriptionUiState> {
        return when (
            val result = getSubscriptionFeedUseCase(
                page,
                PAGE_SIZE,
            )
        ) {
            is Either.Right -> mutate {
                val nextGroups = if (page <= INITIAL_PAGE) {
                    result.value.groups
                } else {
                    mergeSubscriptionFeedGroups(
                        groups,
                        result.value.groups,
                    )
                }
                copy(
                    isLoading = false,
                    isLoadingMore = false,
                    groups = nextGroups,
                    pageIndex = page,
                    totalPages = result.value.totalPages,
                    isMarkReadPending = isMarkReadPending || page <= INITIAL_PAGE,
                    errorMessage = null,
                )
            }

            is Either.Left -> {
                // A first-page failure becomes a screen error and keeps the groups as they were. A
                // Retry clears them beforehand.
                if (page <= INITIAL_PAGE) {
                    mutate {
                        copy(
                            isLoading = false,
                            isLoadingMore = false,
                            errorMessage = result.value.message,
                        )
                    }
                } else {
                    // pageIndex is unchanged on failure. For example, if page 3 fails after page
                    // 2, the next LoadMore requests page 3 again.
                    poseEffect(SubscriptionEffect.ShowMessage(result.value.message))
                    mutate { copy(isLoadingMore = false) }
                }
            }
        }
    }
}
