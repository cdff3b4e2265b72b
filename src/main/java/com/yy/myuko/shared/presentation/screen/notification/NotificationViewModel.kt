/*
 * Loads the system notification session once, when the view model is created, and publishes it to
 * the UI state. Messages come from GetMessagesUseCase, are narrowed with filterTyped to System
 * payloads, and are stored in NotificationUiState. The session is then marked read through
 * MarkReadUseCase. A failed load clears isLoading and sets errorMessage, and no mark-read call is
 * made. A failed mark-read is only logged and leaves the shown messages as they are.
 */
package com.yy.myuko.shared.presentation.screen.notification

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMvvmViewModel
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.domain.notification.usecase.GetMessagesUseCase
import com.yy.myuko.shared.domain.notification.usecase.MarkReadUseCase
import com.yy.myuko.shared.domain.notification.usecase.filterTyped
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * NotificationViewModel: 系统通知 ViewModel
 *
 * 仅处理 sessionId = "system" 的系统级通知
 */
class NotificationViewModel : AbsMvvmViewModel<NotificationUiState, Any>(), KoinComponent {
    /**
     * Koin's inject() is lazy, so both use cases are resolved on first access, which happens
     * inside load's coroutine.
     */
    private val getMessagesUseCase: GetMessagesUseCase by inject()
    private val markReadUseCase: MarkReadUseCase by inject()

    /**
     * The default-constructed state. load replaces it only through copy, so fields it does not
     * touch keep these defaults.
     */
    override val initialState: NotificationUiState = NotificationUiState()

    init {
        // No other caller of load is shown, so messages are fetched once per view model instance.
        load()
    }

    private fun load() {
        val sessionId = "system"
        logger.d { "load() called, requesting messages for sessionId='$sessionId'..." }
        // Fetching and marking run inside backgroundScope, so init returns before any data
        // arrives.
        backgroundScope.launch {
            val result = getMessagesUseCase(sessionId)
            // This is an Either. The left side carries an error whose message becomes
            // errorMessage, and the right side holds the raw response with its context, totals and
            // messages.
            result.fold(
                ifLeft = { error ->
                    logger.w { "load() failed for sessionId='$sessionId': ${error.message}" }
                    updateState { state -> state.copy(isLoading = false, errorMessage = error.message) }
                },
                ifRight = { raw ->
                    logger.d {
                        // The string is built only inside the logger lambda, so this per-message
                        // dump is assembled only when the logger evaluates it.
                        buildString {
                            appendLine("load() succeeded for sessionId='$sessionId'")
                            appendLine("  context: sessionId='${raw.context.sessionId}', sessionType='${raw.context.sessionType}', sessionName='${raw.context.sessionName}'")
                            appendLine("  totalCount=${raw.totalCount}, totalPages=${raw.totalPages}")
                            appendLine("  raw messages count=${raw.messages.size}")
                            if (raw.messages.isNotEmpty()) {
                                appendLine("  === Raw Messages (before filterTyped) ===")
                                raw.messages.forEachIndexed { i, msg ->
                                    val p = msg.payload
                                    appendLine(
                                        "    [$i] id='${msg.id}', type=${msg.type}, isRead=${msg.isRead}, " +
                                            "payload=${p::class.simpleName}",
                                    )
                                }
                            }
                        }
                    }

                    val result = raw.filterTyped<NoticePayload.System>()
                    logger.d {
                        buildString {
                            // For example, 5 raw messages with 3 System payloads log "3 messages
                            // (filtered out 2)".
                            appendLine("filterTyped<System> result: ${result.messages.size} messages (filtered out ${raw.messages.size - result.messages.size})")
                            // The warning fires only when the response had messages but none
                            // survived filtering. groupBy then counts the messages by payload
                            // class name to show which types actually arrived.
                            if (result.messages.isEmpty() && raw.messages.isNotEmpty()) {
                                appendLine("  ⚠️ WARNING: All messages were filtered out! Possible type mismatch.")
                                appendLine("  Expected payload type: NoticePayload.System")
                                appendLine("  Actual payload types in response:")
                                raw.messages.groupBy { it.payload::class.simpleName }.forEach { (type, msgs) ->
                                    appendLine("    $type: ${msgs.size} messages")
                                }
                            }
                            if (result.messages.isNotEmpty()) {
                                appendLine("  === Filtered Messages ===")
                                result.messages.forEachIndexed { i, msg ->
                                    val p = msg.payload as NoticePayload.System
                                    appendLine(
                                        "    [$i] id='${msg.id}', title='${p.title}', bodySegments=${p.body.segments.size}, action=${p.action?.route}",
                                    )
                                }
                            }
                        }
                    }

                    updateState { state -> state.copy(isLoading = false, messages = result.messages) }

                    // Mark as read after loading
                    logger.d { "Marking session '$sessionId' as read..." }
                    markReadUseCase.markSession(sessionId).fold(
                        ifLeft = { error ->
                            logger.w { "markSession('$sessionId') failed: ${error.message}" }
                        },
                        ifRight = {
                            logger.d { "markSession('$sessionId') succeeded" }
                        },
                    )
                },
            )
        }
    }
}
