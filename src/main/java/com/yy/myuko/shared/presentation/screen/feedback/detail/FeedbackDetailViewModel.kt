/*
 * Runs one feedback conversation. It loads the current user's avatar and the newest page of
 * replies, loads older pages on demand, refreshes when the page returns to the foreground, and
 * posts follow-up replies. Every load goes through loadPage, which writes the page and the error
 * state back and merges appended replies by id.
 */
package com.yy.myuko.shared.presentation.screen.feedback.detail

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.feedback.usecase.GetFeedbackRepliesUseCase
import com.yy.myuko.shared.domain.feedback.usecase.ReplyFeedbackUseCase
import com.yy.myuko.shared.domain.profile.ProfileRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Feedback conversation actions. */
sealed interface FeedbackDetailAction {
    /** The page came to the front (true) or went to the back. */
    data class SetPageVisible(val visible: Boolean) : FeedbackDetailAction

    data object LoadMore : FeedbackDetailAction

    data object Retry : FeedbackDetailAction

    data class SendReply(val content: String) : FeedbackDetailAction
}

/** One-shot events of the conversation. */
sealed interface FeedbackDetailSideEffect {
    data object ScrollToBottom : FeedbackDetailSideEffect

    data class ShowToast(val message: String) : FeedbackDetailSideEffect
}

/**
 * 反馈详情对话：回复按时间倒序分页（第一页为最新），回到前台时刷新最新一页，发送追问后刷新并滚到最新。
 */
class FeedbackDetailViewModel(
    private val feedbackId: String,
) : AbsMviViewModel<FeedbackDetailUiState, FeedbackDetailAction, FeedbackDetailSideEffect>(), KoinComponent {

    private val getFeedbackRepliesUseCase: GetFeedbackRepliesUseCase by inject()
    private val replyFeedbackUseCase: ReplyFeedbackUseCase by inject()
    private val profileRepository: ProfileRepository by inject()

    override val initialState: FeedbackDetailUiState = FeedbackDetailUiState()

    /** The first resume loads the page already; later ones refresh it. */
    private var shownBefore = false

    init {
        // init already loads page 1, so the first visible call only sets shownBefore. Every later
        // return to the foreground reloads page 1.
        actionHandlers[FeedbackDetailAction.SetPageVisible::class] = { action ->
            if (action.visible) {
                if (shownBefore) loadPage(1)
                shownBefore = true
            }
        }
        actionHandlers[FeedbackDetailAction.Retry::class] = {
            updateState { copy(isLoading = true, errorMessage = null) }
            loadPage(1)
        }
        // Both loading flags are checked, so repeated LoadMore calls during a scroll start only
        // one request. pageIndex is the last page that loaded successfully, so a failed page is
        // requested again next time.
        actionHandlers[FeedbackDetailAction.LoadMore::class] = {
            val current = state.value
            if (current.hasMore && !current.isLoading && !current.isLoadingMore) {
                updateState { copy(isLoadingMore = true) }
                loadPage(current.pageIndex + 1)
            }
        }
        actionHandlers[FeedbackDetailAction.SendReply::class] = { action -> sendReply(action.content) }
        // The avatar is fetched before the first page in the same coroutine, so the first page
        // waits for it.
        viewModelScope.launch {
            loadCurrentUserAvatar()
            loadPage(1)
        }
    }

    private suspend fun loadCurrentUserAvatar() {
        // The cached profile is used when present, and only otherwise is the repository asked. A
        // failure leaves currentUserAvatar unchanged.
        val profile = profileRepository.userProfile.value ?: profileRepository.getUserProfile().getOrNull()
        if (profile != null) updateState { copy(currentUserAvatar = profile.avatar) }
    }

    private suspend fun loadPage(page: Int) {
        // A failure clears both loading flags and sets errorMessage. For page 2 and later it also
        // posts a toast.
        getFeedbackRepliesUseCase(feedbackId, page, PAGE_SIZE).fold(
            ifLeft = { error ->
                updateState { copy(isLoading = false, isLoadingMore = false, errorMessage = error.message) }
                if (page > 1) poseEffect(FeedbackDetailSideEffect.ShowToast(error.message))
            },
            ifRight = { result ->
                updateState {
                    // originalFeedback keeps its earlier value when a page omits it. distinctBy
                    // keeps the first copy: if a new reply pushed the last reply of page 1 onto
                    // page 2, loading page 2 brings that reply again and the copy is dropped.
                    copy(
                        isLoading = false,
                        isLoadingMore = false,
                        errorMessage = null,
                        originalFeedback = result.feedback ?: originalFeedback,
                        // A refreshed first page replaces what was loaded; older pages append.
                        replies = if (page == 1) result.list else (replies + result.list).distinctBy { it.id },
                        totalPages = result.pages,
                        pageIndex = page,
                    )
                }
            },
        )
    }

    private suspend fun sendReply(content: String) {
        // Blank content and a send already in flight are ignored. isSending is reset after either
        // outcome, and a successful send first reloads page 1, then asks the screen to scroll to
        // the newest reply.
        if (state.value.isSending || content.isBlank()) return
        updateState { copy(isSending = true) }
        replyFeedbackUseCase(feedbackId, content.trim()).fold(
            ifLeft = { error -> poseEffect(FeedbackDetailSideEffect.ShowToast(error.message)) },
            ifRight = {
                loadPage(1)
                poseEffect(FeedbackDetailSideEffect.ScrollToBottom)
            },
        )
        updateState { copy(isSending = false) }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
