/*
 * Wraps the lazy list and lazy grid items builders so each input list is deduplicated by its key
 * first. Both extensions go through distinctByWarning, which keeps the first occurrence of each
 * key in order and logs the repeated keys as a warning.
 */
package com.yy.myuko.core.ui.foundation.lazy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.yy.myuko.core.platform.logger

/**
 * 按 key 就地去重（保留首次出现、维持原顺序）；存在重复时以 WARN 级输出全部重复 key，
 * 提示排查上游分页原始数据 / 状态层。
 */
private fun <T> distinctByWarning(list: List<T>, keySelector: (T) -> Any): List<T> {
    // For example, keys a, b, a, c give a, b, c, so the log reads 4 → 3 items with dup = [a].
    val distinctList = list.distinctBy(keySelector)
    if (distinctList.size != list.size) {
        // This counting pass runs only when the sizes differ, so it adds no cost when there are no
        // duplicates.
        val dup = list
            .groupingBy(keySelector)
            .eachCount()
            .filterValues { it > 1 }
            .keys
        logger("distinctItems").w {
            "检测到重复 key 已去重：${list.size} → ${distinctList.size} 项，重复 key=$dup；上游分页数据可能存在重复，建议到数据 / 状态层排查根因。"
        }
    }
    return distinctList
}

fun <T> LazyListScope.distinctItems(
    items: List<T>,
    key: ((item: T) -> Any),
    contentType:  ((item: T) -> Any?) = { null },
    itemContent: @Composable LazyItemScope.(T) -> Unit
) = items(distinctByWarning(items, key), key, contentType, itemContent)

fun <T> LazyGridScope.distinctItems(
    items: List<T>,
    key: ((item: T) -> Any),
    span: (LazyGridItemSpanScope.(item: T) -> GridItemSpan)? = null,
    contentType:  ((item: T) -> Any?) = { null },
    itemContent: @Composable LazyGridItemScope.(T) -> Unit
) {
    // Compose lazy layouts reject duplicate keys, so only the filtered list is passed on, with the
    // caller's key, span and contentType lambdas unchanged.
    val distinctList = distinctByWarning(items, key)
    return items(distinctList, key, span, contentType, itemContent)
}
