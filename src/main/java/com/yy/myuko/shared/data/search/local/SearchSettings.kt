/*
 * Stores the search history as one delimited string under a single key, in a settings store named
 * "search" that is created from the injected factory. Reading splits that string back into
 * entries, and saving replaces the whole value.
 */
package com.yy.myuko.shared.data.search.local

import com.russhwolf.settings.Settings
import com.yy.myuko.shared.domain.search.repository.SearchHistoryRepository

/**
 * SearchSettings
 *
 * 说明：SearchHistoryRepository 本地实现。
 *
 */
class SearchSettings(
    settingsFactory: Settings.Factory
) : SearchHistoryRepository {
    private val settings = settingsFactory.create("search")

    override fun readHistory(): List<String> {
        val raw = settings.getStringOrNull(KEY_SEARCH_HISTORY) ?: return emptyList()
        // Empty and whitespace-only entries are dropped, so a saved empty list (stored as "")
        // reads back as an empty list.
        return raw.split(DELIMITER).filter { it.isNotBlank() }
    }

    override fun saveHistory(history: List<String>) {
        settings.putString(KEY_SEARCH_HISTORY, history.joinToString(DELIMITER))
    }

    override fun clearHistory() {
        settings.remove(KEY_SEARCH_HISTORY)
    }

    private companion object {
        const val KEY_SEARCH_HISTORY = "searchHistory"
        const val DELIMITER = "\u001F"
    }
}
