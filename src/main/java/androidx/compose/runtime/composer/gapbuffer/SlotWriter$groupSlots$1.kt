package androidx.compose.runtime.composer.gapbuffer

// Iterates the slots of a group from [current] up to [endIndex].
class `SlotWriter$groupSlots$1`(
    var current: Int,
    private val endIndex: Int,
    private val writer: SlotWriter,
) : Iterator<Any?> {
    override fun hasNext() = current < endIndex

    /**
     * Past [endIndex] this returns null instead of throwing NoSuchElementException, so null may
     * mean either exhausted or a stored null.
     */
    override fun next(): Any? =
        if (hasNext()) writer.slots[writer.dataIndexToDataAddress(current++)] else null
}
