package com.yy.myuko.shared.data.report.local

import com.russhwolf.settings.Settings
import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * [BlockedAuthorStore] that keeps the blocked authors of every account, as one JSON value in the
 * key-value store named "blockedAuthors", so blocks survive a restart. Same rules as
 * InMemoryBlockedAuthorStore: blank ids are dropped and repeats collapse.
 */
class BlockedAuthorSettingsStore(factory: Settings.Factory) : BlockedAuthorStore {

    private val settings: Settings = factory.create(SETTINGS_NAME)
    private val lock = Any()

    override fun snapshot(accountId: String): Set<String> = synchronized(lock) {
        read().authorIdsByAccount[accountId]?.toSet().orEmpty()
    }

    override fun record(accountId: String, authorId: String) {
        if (accountId.isBlank() || authorId.isBlank()) return
        synchronized(lock) {
            val data = read()
            val authorIds = data.authorIdsByAccount[accountId].orEmpty()
            if (authorId in authorIds) return
            val updated = data.copy(authorIdsByAccount = data.authorIdsByAccount + (accountId to authorIds + authorId))
            settings.putString(KEY_DATA, json.encodeToString(BlockedAuthorsData.serializer(), updated))
        }
    }

    /**
     * A missing or undecodable value reads as no blocks.
     */
    private fun read(): BlockedAuthorsData {
        val raw = settings.getStringOrNull(KEY_DATA) ?: return BlockedAuthorsData.createValue()
        return runCatching { json.decodeFromString(BlockedAuthorsData.serializer(), raw) }
            .getOrDefault(BlockedAuthorsData.createValue())
    }

    /**
     * Blocked author ids per account id, in the order they were recorded.
     */
    @Serializable
    data class BlockedAuthorsData(
        val authorIdsByAccount: Map<String, List<String>> = emptyMap(),
    ) {
        companion object {
            /** The value read when none is stored (or it cannot be decoded): no blocks. */
            @JvmStatic
            fun createValue(): BlockedAuthorsData = BlockedAuthorsData()
        }
    }

    private companion object {
        const val SETTINGS_NAME = "blockedAuthors"
        const val KEY_DATA = "data"
        val json = Json { ignoreUnknownKeys = true }
    }
}
