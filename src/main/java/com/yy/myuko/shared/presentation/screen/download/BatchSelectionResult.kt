package com.yy.myuko.shared.presentation.screen.download

/**
 * The selection left after a batch start: the episodes not accepted stay selected, and
 * multi-select stays on while any are left.
 */
internal data class BatchSelectionResult(
    val selectedEpisodeNumbers: Set<Int>,
    val keepMultiSelect: Boolean,
)
