/*
 * Fetches the "like" notifications once when the view model is created, drops any notice whose
 * payload is not a like, and publishes the rest to the UI state. Only after a successful fetch is
 * the like session marked read. Click handlers turn a notice into a navigation effect when its ids
 * are non-empty.
 */
package com.yy.myuko.shared.presentation.screen.interaction

import arrow.core.Either
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMvvmViewModel
import com.yy.myuko.shared.domain.notification.model.MessageListResult
import com.yy.myuko.shared.domain.notification.model.Notice
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.domain.notification.usecase.GetMessagesUseCase
import com.yy.myuko.shared.domain.notification.usecase.MarkReadUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 「いいね」メッセージ一覧の ViewModel。
 */
class LikeViewModel :
    AbsMvvmViewModel<LikeUiState, LikeEffect>(),
    KoinComponent {

    private val getMessagesUseCase: GetMessagesUseCase by inject()
    private val markReadUseCase: MarkReadUseCase by inject()

    override val initialState: LikeUiState = LikeUiState()

    /**
     * Nothing here calls load again, so each new instance does exactly one fetch.
     */
    init {
        load()
    }

    private fun load() {
        backgroundScope.launch {
            // The same category key goes to the fetch and to markSession, so both calls must stay
            // in step.
            when (val result = getMessagesUseCase("like")) {
                is Either.Right -> {
                    // 非likeのpayloadを除外する（防御的フィルタ）
                    val data = result.value
                    // Generic types are erased, so the cast is unchecked; the filter just before
                    // it is what makes it hold at runtime.
                    @Suppress("UNCHECKED_CAST")
                    val filteredData = MessageListResult(
                        data.context,
                        data.messages
                            .filter { it.payload is NoticePayload.Like }
                            .map { it as Notice<NoticePayload.Like> },
                        data.totalCount,
                        data.totalPages,
                    )
                    // Success only clears loading and sets messages; errorMessage keeps its
                    // earlier value, null from initialState.
                    updateState {
                        copy(
                            isLoading = false,
                            messages = filteredData.messages,
                        )
                    }
                    // Runs after the state update and only on success, so a failed fetch leaves
                    // the session unread.
                    markReadUseCase.markSession("like")
                }
                is Either.Left -> updateState {
                    copy(
                        isLoading = false,
                        errorMessage = result.value.message,
                    )
                }
            }
        }
    }

    fun onCommentClick(notice: Notice<NoticePayload.Like>) {
        val videoId = notice.payload.video.id
        val commentId = notice.payload.myComment.id
        // Both ids are needed to open a comment; if either is empty the click does nothing.
        if (videoId.isEmpty() || commentId.isEmpty()) return
        poseEffect(LikeEffect.OpenComment(videoId, commentId))
    }

    fun onVideoClick(notice: Notice<NoticePayload.Like>) {
        val videoId = notice.payload.video.id
        // A notice with an empty video id cannot open anything, so no effect is posted.
        if (videoId.isEmpty()) return
        poseEffect(LikeEffect.OpenVideo(videoId))
    }
}
