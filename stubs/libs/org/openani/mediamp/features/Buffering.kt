// Stand-in for org.openani.mediamp.features.Buffering (mediamp-api), which no registry serves here.
// Written from the project's callers: the buffering flag.
package org.openani.mediamp.features

import kotlinx.coroutines.flow.StateFlow

/** Whether the player is waiting for data. */
interface Buffering : Feature {
    /** True while buffering. */
    val isBuffering: StateFlow<Boolean>

    companion object Key : FeatureKey<Buffering>
}
