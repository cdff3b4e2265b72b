/*
 * Defines per-account storage of blocked author ids, plus a shared filter that drops items whose
 * author is blocked.
 */
package com.yy.myuko.shared.domain.report

interface BlockedAuthorStore {
    fun snapshot(accountId: String): Set<String>
    fun record(accountId: String, authorId: String)

    fun <T> filter(
        accountId: String,
        items: List<T>,
        authorId: (T) -> String
    ): List<T> {
        val blocked = snapshot(accountId)
        // Returns the original list untouched when nothing is blocked, skipping the scan.
        if (blocked.isEmpty()) return items
        return items.filterNot { authorId(it) in blocked }
    }
}
