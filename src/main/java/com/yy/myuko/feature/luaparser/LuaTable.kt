/*
 * Stores a Lua table as one ordered list of fields. Array fields form the sequence part, numbered
 * by their order among array fields, and key/value fields hold every other key. Reads and writes
 * first turn whole floats into integer keys. Positive Int-range integers then go to the array part
 * when the position exists or directly follows it; all other keys go to key/value entries, which
 * are searched from the end. Writing nil removes key/value entries and trims trailing nil array
 * fields. The next function keeps its traversal snapshot in lastIterationKeys.
 */
package com.yy.myuko.feature.luaparser

import com.yy.myuko.feature.luaparser.internal.LuaValueStringifier

class LuaTable(
    private val mutableFields: MutableList<LuaField>
) : LuaValue {
    /**
     * A read-only view of the same list, so it changes as the table is written.
     */
    val fields: List<LuaField> get() = mutableFields

    /**
     * The keys in the order the last `next` step saw them, so a traversal can go on after its
     * current key was set to nil.
     */
    internal var lastIterationKeys: List<LuaValue> = emptyList()

    private fun normalizeKey(value: LuaValue): LuaValue =
        when (value) {
            is LuaNumber -> {
                val raw = value.value
                if (raw.isFinite() && raw == raw.toLong().toDouble()) {
                    LuaInteger(raw.toLong())
                } else {
                    value
                }
            }

            else -> value
        }

    /**
     * Handles three cases. A position inside the array part is replaced in place. The position
     * right after it appends. Anything further goes to a key/value entry. With two array values,
     * setting 3 appends, while setting 5 creates entry 5, which get still finds by index.
     */
    private fun setArrayIndex(index: Int, value: LuaValue) {
        require(index >= 1) { "数组索引必须 >= 1" }
        // The array positions are recomputed from the field list on every write.
        val arrayFieldIndices = mutableFields.mapIndexedNotNull { itemIndex, field ->
            itemIndex.takeIf { field is LuaArrayField }
        }
        val targetPosition = index - 1
        when {
            targetPosition < arrayFieldIndices.size -> {
                val fieldIndex = arrayFieldIndices[targetPosition]
                mutableFields[fieldIndex] = LuaArrayField(value)
                // Setting the last slot to nil shrinks the array part, together with any nil holes
                // just before it. A nil in the middle stays as a hole.
                trimTrailingNilArrayFields()
            }
            targetPosition == arrayFieldIndices.size -> {
                // Any key/value entry for this index is dropped; nil is not appended to the array part.
                setKeyValue(LuaInteger(index.toLong()), LuaNil)
                if (value != LuaNil) {
                    mutableFields += LuaArrayField(value)
                }
            }
            else -> {
                // Sparse index beyond the array part is stored as a key/value entry
                setKeyValue(LuaInteger(index.toLong()), value)
            }
        }
    }

    /**
     * nil removes every key/value entry with that key. Any other value replaces the last matching
     * entry or is appended.
     */
    private fun setKeyValue(key: LuaValue, value: LuaValue) {
        if (value == LuaNil) {
            for (index in mutableFields.lastIndex downTo 0) {
                val existing = mutableFields[index] as? LuaKeyValueField ?: continue
                if (existing.key == key) {
                    mutableFields.removeAt(index)
                }
            }
            return
        }
        for (index in mutableFields.lastIndex downTo 0) {
            val existing = mutableFields[index] as? LuaKeyValueField ?: continue
            if (existing.key == key) {
                mutableFields[index] = LuaKeyValueField(key, value)
                return
            }
        }
        mutableFields += LuaKeyValueField(key, value)
    }

    /**
     * Only whole values from 1 up to Int.MAX_VALUE qualify; 0, negatives and larger Longs stay
     * key/value keys.
     */
    private fun toArrayIndexOrNull(value: LuaValue): Int? =
        when (value) {
            is LuaInteger -> value.value.toInt().takeIf { it.toLong() == value.value && it >= 1 }
            is LuaNumber -> {
                val raw = value.value
                val integer = raw.toInt()
                if (raw.isFinite() && raw == integer.toDouble() && integer >= 1) integer else null
            }
            else -> null
        }

    private fun trimTrailingNilArrayFields() {
        while (
            mutableFields.lastOrNull()?.let { field ->
                field is LuaArrayField && field.value == LuaNil
            } == true
        ) {
            mutableFields.removeAt(mutableFields.lastIndex)
        }
    }

    /**
     * Counts up from 1 through get until the first nil, so a hole ends the count and key/value
     * entries that continue the run also count. Array values a, b plus an entry at 3 give 3.
     */
    fun arrayLength(): Int {
        var length = 0
        while ((get(LuaInteger((length + 1).toLong())) ?: LuaNil) != LuaNil) {
            length++
        }
        return length
    }

    fun arrayValues(): List<LuaValue> =
        fields.filterIsInstance<LuaArrayField>().map { it.value }

    /**
     * null means no entry, and callers turn it into LuaNil. An array slot holding nil returns
     * LuaNil and does not fall back to the key/value entries.
     */
    fun get(key: LuaValue): LuaValue? {
        val normalizedKey = normalizeKey(key)
        val arrayIndex = toArrayIndexOrNull(normalizedKey)
        if (arrayIndex != null) {
            val arrayFields = fields.filterIsInstance<LuaArrayField>()
            if (arrayIndex - 1 in arrayFields.indices) {
                return arrayFields[arrayIndex - 1].value
            }
        }
        for (index in fields.lastIndex downTo 0) {
            val field = fields[index] as? LuaKeyValueField ?: continue
            if (field.key == normalizedKey) {
                return field.value
            }
        }
        return null
    }

    fun getString(key: String): LuaValue? = get(LuaString(key))

    operator fun set(key: LuaValue, value: LuaValue) {
        val normalizedKey = normalizeKey(key)
        val arrayIndex = toArrayIndexOrNull(normalizedKey)
        if (arrayIndex != null) {
            setArrayIndex(arrayIndex, value)
        } else {
            setKeyValue(normalizedKey, value)
        }
    }

    fun setString(key: String, value: LuaValue) {
        set(LuaString(key), value)
    }

    override fun toString(): String = LuaValueStringifier.debug(this)

    /**
     * Only key/value entries with string keys are included, so the array part is left out. A
     * repeated key keeps its last value.
     */
    fun toStringKeyMap(): Map<String, LuaValue> =
        fields.mapNotNull { field ->
            val keyValueField = field as? LuaKeyValueField ?: return@mapNotNull null
            val key = keyValueField.key as? LuaString ?: return@mapNotNull null
            key.value to keyValueField.value
        }.toMap()

    companion object {
        // The given list is copied, so the table never mutates the caller's list.
        fun of(fields: List<LuaField>): LuaTable = LuaTable(fields.toMutableList())
    }
}
