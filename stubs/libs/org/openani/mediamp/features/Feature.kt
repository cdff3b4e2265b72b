// Stand-in for org.openani.mediamp.features.Feature / FeatureKey / PlayerFeatures (mediamp-api),
// which no registry serves here. Written from the project's callers: `player.features[Key]` lookups
// and the project's own features (e.g. PlaybackNetworkDiagnostics).
package org.openani.mediamp.features

/** An optional capability of a player, found through its [FeatureKey]. */
interface Feature

/** The key a [Feature] of type [F] is found under. */
interface FeatureKey<F : Feature>

/**
 * The features a player offers, each under its key.
 */
class PlayerFeatures(
    private val features: Map<FeatureKey<*>, Feature>,
) {
    /** The feature registered under [key], or null when the player does not offer it. */
    @Suppress("UNCHECKED_CAST")
    operator fun <F : Feature> get(key: FeatureKey<F>): F? = features[key] as F?
}
