/*
 * Loads the user's feedback list page by page: page 1 on creation or on Retry, and the next page
 * on LoadMore. Every load goes through loadPage. It replaces the items for page 1 and appends them
 * for later pages, then records the total and loadedCount.
 */
package com.yy.myuko.shared.presentation.screen.feedback.list

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.feedback.usecase.GetFeedbackListUseCase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** One-shot events of the feedback list. */
sealed interface FeedbackListEffect {
    data class ShowMessage(val message: String) : FeedbackListEffect
}

/**
 * 我的反馈列表：进入时加载第一页，滑到底部加载下一页。
 */
class FeedbackListViewModel : AbsMviViewModel<FeedbackListUiState, FeedbackListAction, FeedbackListEffect>(), KoinComponent {

    private val getFeedbackListUseCase: GetFeedbackListUseCase by inject()

    override val initialState: FeedbackListUiState = FeedbackListUiState()

    init {
        actionHandlers[FeedbackListAction.Retry::class] = {
            updateState { copy(isLoading = true, errorMessage = null) }
            loadPage(1)
        }
        actionHandlers[FeedbackListAction.LoadMore::class] = {
            val current = state.value
            if (current.hasMore && !current.isLoading && !current.isLoadingMore) {
                updateState { copy(isLoadingMore = true) }
                // pageIndex advances only on success, so after a failed page 3 the next LoadMore
                // asks for page 3 again.
                loadPage(current.pageIndex + 1)
            }
        }
        viewModelScope.launch { loadPage(1) }
    }

    private suspend fun loadPage(page: Int) {
        getFeedbackListUseCase(page, PAGE_SIZE).fold(
            ifLeft = { error ->
                if (page == 1) {
                    updateState { copy(isLoading = false, errorMessage = error.message) }
                } else {
                    updateState { copy(isLoadingMore = false) }
                    poseEffect(FeedbackListEffect.ShowMessage(error.message))
                }
            },
            ifRight = { result ->
                updateState {
                    // Pages are appended without removing duplicates, and loadedCount follows the
                    // merged list. For example, 20 items plus a 20-item page 2 gives 40.
                    val items = if (page == 1) result.list else items + result.list
                    copy(
                        isLoading = false,
                        isLoadingMore = false,
                        errorMessage = null,
                        items = items,
                        total = result.total,
                        loadedCount = items.size,
                        pageIndex = page,
                    )
                }
            },
        )
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
