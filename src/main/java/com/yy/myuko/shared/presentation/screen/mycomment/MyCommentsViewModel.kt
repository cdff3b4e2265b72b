/*
 * Loads the first page of the current user's comments, 20 per page, once at construction and again
 * on each retry. The repository's left/right result is folded into the state through two pure
 * companion helpers.
 */
package com.yy.myuko.shared.presentation.screen.mycomment

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.comment.repository.CommentPage
import com.yy.myuko.shared.domain.comment.repository.CommentRepository
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMvvmViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 我的评论：当前用户发表过的评论（comment/my 第一页）。
 */
class MyCommentsViewModel : AbsMvvmViewModel<MyCommentsUiState, Any>(), KoinComponent {
    /**
     * The repository is resolved through Koin the first time it is used.
     */
    private val commentRepository: CommentRepository by inject()

    override val initialState: MyCommentsUiState = MyCommentsUiState()

    init {
        loadMyComments()
    }

    fun loadMyComments() {
        backgroundScope.launch {
            // This marks the state as loading but keeps any previous comments and error in place.
            updateState { copy(isLoading = true) }
            commentRepository.getMyComments(page = 1, pageSize = PAGE_SIZE).fold(
                ifLeft = { error -> updateState { withError(error, it) } },
                ifRight = { page -> updateState { withCommentPage(page, it) } },
            )
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * On success the state takes the page's comments and total, and the error is cleared.
         */
        private fun withCommentPage(page: CommentPage, state: MyCommentsUiState): MyCommentsUiState =
            state.copy(isLoading = false, errorMessage = null, comments = page.comments, total = page.total)

        /**
         * On failure only the loading flag and message change, so the earlier comments and total
         * remain.
         */
        private fun withError(error: DomainError, state: MyCommentsUiState): MyCommentsUiState =
            state.copy(isLoading = false, errorMessage = error.message)
    }
}
