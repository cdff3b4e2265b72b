// Stand-in for org.openani.mediamp.source.MediaData / UriMediaData / MediaExtraFiles (mediamp-api),
// which no registry serves here. Written from the project's callers (the Media3 source builder).
package org.openani.mediamp.source

/** Media a player can load. */
interface MediaData

/** Extra files loaded with the media; each subtitle is in the engine's own form. */
data class MediaExtraFiles(
    val subtitles: List<Any> = emptyList(),
)

/** Media at [uri], fetched with [headers]. */
data class UriMediaData(
    val uri: String,
    val headers: Map<String, String> = emptyMap(),
    val extraFiles: MediaExtraFiles = MediaExtraFiles(),
) : MediaData
