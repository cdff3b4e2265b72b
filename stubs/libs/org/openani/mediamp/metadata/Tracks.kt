// Stand-in for org.openani.mediamp.metadata.SubtitleTrack / AudioTrack / TrackLabel (mediamp-api),
// which no registry serves here. Written from the project's callers (the Media3 track mappers and
// the subtitle selection).
package org.openani.mediamp.metadata

/** A label of a track, in a language. */
data class TrackLabel(
    val language: String?,
    val value: String,
)

/** A subtitle track; [internalId] is the engine's id of its group. */
data class SubtitleTrack(
    val id: String,
    val internalId: String,
    val name: String?,
    val labels: List<TrackLabel>,
)

/** An audio track; [internalId] is the engine's id of its group. */
data class AudioTrack(
    val id: String,
    val internalId: String,
    val name: String?,
    val labels: List<TrackLabel>,
)
