// Stand-in for org.openani.mediamp.features.MediaMetadata (mediamp-api), which no registry serves
// here. Written from the project's callers (ExoPlayerMediaMetadata overrides the chapters).
package org.openani.mediamp.features

import kotlinx.coroutines.flow.StateFlow

/** Metadata of the playing media: its tracks and chapters. */
interface MediaMetadata : Feature {
    /** The chapters of the media. */
    val chapters: StateFlow<List<Any>>

    companion object Key : FeatureKey<MediaMetadata>
}
