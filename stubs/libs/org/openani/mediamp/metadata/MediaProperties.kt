// Stand-in for org.openani.mediamp.metadata.MediaProperties (mediamp-api), which no registry serves
// here. Written from the project's callers: built from the engine's title and duration.
package org.openani.mediamp.metadata

/** Properties of the loaded media. */
data class MediaProperties(
    val title: String?,
    val durationMillis: Long,
)
