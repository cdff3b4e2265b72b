/*
 * Loads notification session overviews into the message-center screen state. The state starts with
 * a placeholder entry for each fixed grid id and no dynamic sessions, so the grid can be drawn
 * before any data arrives. Calling load starts a background coroutine that asks the sessions use
 * case once. On failure it only logs a warning and keeps the current state. On success it replaces
 * both lists wholesale.
 */
package com.yy.myuko.shared.presentation.screen.msg

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMvvmViewModel
import com.yy.myuko.shared.domain.notification.model.NoticeSessionIds
import com.yy.myuko.shared.domain.notification.model.SessionOverview
import com.yy.myuko.shared.domain.notification.usecase.GetSessionsUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MsgCenterViewModel : AbsMvvmViewModel<MsgCenterUiState, Any>(), KoinComponent {

    private val getSessionsUseCase: GetSessionsUseCase by inject()

    /**
     * A successful load overwrites these placeholders, so the grid then holds exactly what the use
     * case returned and is not merged with these ids.
     */
    override val initialState = MsgCenterUiState(
        grid = NoticeSessionIds.fixedGrid.map { SessionOverview.empty(it) },
        dynamic = emptyList(),
    )

    fun load() {
        logger.d { "load() called, requesting sessions..." }
        backgroundScope.launch {
            // Each call launches its own coroutine, so overlapping calls each apply their result
            // in the order they finish.
            getSessionsUseCase().fold(
                ifLeft = { error -> logger.w { "load() failed: ${error.message}" } },
                ifRight = { data ->
                    logger.d {
                        buildString {
                            append("load() succeeded, received ${data.grid.size} grid items + ${data.dynamic.size} dynamic items")
                            append("\n=== Grid Sessions ===\n")
                            data.grid.forEach { s ->
                                append("  [${s.sessionId}] unread=${s.unreadCount}, name='${s.sessionName}', lastMsg='${s.lastMessageContent}', lastTime=${s.lastMessageTime}")
                                append('\n')
                            }
                            // The grid header is always written, even for an empty grid, while the
                            // dynamic section appears only when that list has items.
                            if (data.dynamic.isNotEmpty()) {
                                append("=== Dynamic Sessions ===\n")
                                data.dynamic.forEach { s ->
                                    append("  [${s.sessionId}] unread=${s.unreadCount}, name='${s.sessionName}', category='${s.category}', lastMsg='${s.lastMessageContent}', lastTime=${s.lastMessageTime}")
                                    append('\n')
                                }
                            }
                        }
                    }
                    updateState { copy(grid = data.grid, dynamic = data.dynamic) }
                },
            )
        }
    }
}
