/*
 * Holds the keyword list in a MutableStateFlow that is loaded from SearchHistoryRepository on
 * first use. Adding and removing go through change, which updates the flow and then saves the
 * list.
 */
package com.yy.myuko.shared.domain.search.usecase

import com.yy.myuko.shared.domain.search.repository.SearchHistoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 本地搜索历史：最近的关键词排在最前，同一关键词只保留一条，最多 [MAX_HISTORY] 条。
 *
 * 列表在首次使用时从存储读出，之后每次改动同时写回存储并推给 [getHistory] 的订阅者。
 */
class SearchHistoryUseCase(
    private val repository: SearchHistoryRepository,
) {
    /**
     * A stored list longer than the cap is cut when it is loaded.
     */
    private val history: MutableStateFlow<List<String>> by lazy {
        MutableStateFlow(repository.readHistory().take(MAX_HISTORY))
    }

    fun getHistory(): StateFlow<List<String>> = history.asStateFlow()

    /** 把关键词移到最前；超出上限的最旧关键词被丢弃。 */
    fun addHistory(keyword: String) {
        if (keyword.isBlank()) return
        // Example: [b, a, c] plus a gives [a, b, c]. Matching is exact, so "A" and "a" are
        // separate entries.
        change { (listOf(keyword) + (it - keyword)).take(MAX_HISTORY) }
    }

    fun removeHistory(keyword: String) {
        change { it - keyword }
    }

    fun clearAll() {
        history.value = emptyList()
        repository.clearHistory()
    }

    private fun change(transform: (List<String>) -> List<String>) {
        history.update(transform)
        // Saves on every call, even when removeHistory finds nothing to remove.
        repository.saveHistory(history.value)
    }

    companion object {
        const val MAX_HISTORY = 20
    }
}
