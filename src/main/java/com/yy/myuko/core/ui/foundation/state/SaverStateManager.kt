/*
 * Keeps state objects keyed by string id in a list of entries and saves them through a list saver.
 * Each state is returned from a live entry, restored once from raw saved data, or built fresh.
 */
package com.yy.myuko.core.ui.foundation.state

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.listSaver

class SaverStateManager(
    private val restoredRawStates: MutableMap<String, Any?> = mutableMapOf()
) {
    class StateEntry<T: Any>(
        val id: String,
        val state: T,
        private val saver: Saver<T, *>
    ) {
        @Suppress("UNCHECKED_CAST")
        fun SaverScope.save(): Any? = with(saver as Saver<T, Any>) { save(state) }
    }

    private val entries = mutableListOf<StateEntry<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(id: String): T? {
        val entry = entries.find { it.id == id }
        return entry?.state as? T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T: Any> getOrCreate(saver: Saver<T, *>, id: String, initializer: () -> T): T {
        val entry = entries.find { it.id == id }
        return if (entry != null) {
            entry.state as T
        } else {
            // The raw data is removed only after restore gives a non-null T, so it is used at most
            // once; a null result keeps it and falls back to initializer.
            val restored = restoredRawStates[id]
                ?.let { (saver as Saver<T, Any>).restore(it) as? T }
                ?.also {
                    restoredRawStates.remove(id)
                }

            val created = restored ?: initializer()
            // Recording every new entry makes later calls with this id return the same object and
            // includes it on save.
            entries.add(StateEntry(id, created, saver))
            created
        }
    }

    companion object {
        // Entries are stored as a flat list of alternating id / saved value pairs.
        fun saver(): Saver<SaverStateManager, *> = listSaver(
            save = { manager ->
                buildList {
                    // Entries whose saver returns null are skipped, and raw states never claimed
                    // through getOrCreate are not written again.
                    manager.entries.forEach { entry ->
                        with(entry) { save() }?.let {
                            add(entry.id)
                            add(it)
                        }
                    }
                }
            },
            restore = { restored ->
                val map = mutableMapOf<String, Any?>()
                for (i in 0 until restored.size - 1 step 2) {
                    // Pairs are read in order, so [a, x, b, y] maps a to x and b to y; a trailing
                    // unpaired element is ignored.
                    map[restored[i] as String] = restored[i + 1]
                }
                SaverStateManager(map)
            }
        )
    }
}
