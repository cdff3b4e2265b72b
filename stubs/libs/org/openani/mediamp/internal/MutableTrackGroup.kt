// Stand-in for org.openani.mediamp.internal.MutableTrackGroup (mediamp-api), which no registry serves
// here. Written from the project's callers (ExoPlayerMediaMetadata and the player listener).
package org.openani.mediamp.internal

import kotlinx.coroutines.flow.MutableStateFlow

/** The tracks of one kind: the candidates and the selected one. */
class MutableTrackGroup<T> @JvmOverloads constructor(
    initialCandidates: List<T> = emptyList(),
) {
    val candidates: MutableStateFlow<List<T>> = MutableStateFlow(initialCandidates)
    val selected: MutableStateFlow<T?> = MutableStateFlow(null)
}
