/*
 * Holds the blocked-word editor's input and search text as an immutable value, where each method
 * returns a changed copy. confirmAddSuccess consumes each add confirmation once by its version.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordPolicy
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuBlockedWordAddConfirmation

data class DanmakuBlockedWordsEditorState(
    val input: String = "",
    val searchQuery: String = "",
    private val handledAddSuccessVersion: Long = 0L,
) {
    fun updateInput(value: String): DanmakuBlockedWordsEditorState =
        copy(input = DanmakuBlockedWordPolicy.limitInput(value))

    fun updateSearchQuery(value: String): DanmakuBlockedWordsEditorState =
        copy(searchQuery = value)

    fun search(): DanmakuBlockedWordsEditorState = copy(searchQuery = input.trim())

    fun confirmAddSuccess(
        confirmation: DanmakuBlockedWordAddConfirmation?,
        clearSearchQuery: Boolean = true,
    ): DanmakuBlockedWordsEditorState {
        // A null confirmation, or one whose version is not above the last handled one, returns
        // this unchanged. For example, after version 3 another 3 is ignored; the input clears only
        // if its trimmed text equals the accepted word.
        if (confirmation == null || confirmation.version <= handledAddSuccessVersion) return this
        val inputMatchesAcceptedWord = input.trim() == confirmation.acceptedWord
        return copy(
            input = if (inputMatchesAcceptedWord) "" else input,
            searchQuery = if (inputMatchesAcceptedWord && clearSearchQuery) "" else searchQuery,
            handledAddSuccessVersion = confirmation.version,
        )
    }
}
