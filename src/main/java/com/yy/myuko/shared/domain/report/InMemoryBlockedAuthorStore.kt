/*
 * Keeps blocked author ids per account in an insertion-ordered map guarded by a single lock, so
 * reads and writes from different threads do not interleave.
 */
package com.yy.myuko.shared.domain.report

class InMemoryBlockedAuthorStore : BlockedAuthorStore {
    private val lock = Any()
    private val authorIdsByAccount = linkedMapOf<String, MutableSet<String>>()

    override fun snapshot(accountId: String): Set<String> = synchronized(lock) {
        // Returns a copy, so callers iterate outside the lock; unknown accounts give an empty set.
        authorIdsByAccount[accountId]?.toSet().orEmpty()
    }

    override fun record(accountId: String, authorId: String) {
        // Blank ids are ignored silently, and the set absorbs duplicates.
        if (accountId.isBlank() || authorId.isBlank()) return
        synchronized(lock) {
            authorIdsByAccount.getOrPut(accountId) { linkedSetOf() }.add(authorId)
        }
    }
}
