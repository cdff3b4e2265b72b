/*
 * Plain functions, not suspend, so they run on the caller's thread.
 */
package com.yy.myuko.shared.domain.search.repository

/**
 * 本地搜索历史存储：按保存时的顺序读回整张列表。
 */
interface SearchHistoryRepository {
    fun readHistory(): List<String>

    fun saveHistory(history: List<String>)

    fun clearHistory()
}
