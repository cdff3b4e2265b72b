// Stand-in for org.openani.mediamp.features.AudioLevelController (mediamp-api), which no registry
// serves here. Written from the project's callers, which only look it up by its key.
package org.openani.mediamp.features

/** The player's own volume control. */
interface AudioLevelController : Feature {
    companion object Key : FeatureKey<AudioLevelController>
}
