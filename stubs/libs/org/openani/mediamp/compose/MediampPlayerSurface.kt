// Stand-in for org.openani.mediamp.compose (mediamp-compose), which no registry serves here.
// Written from the project's callers (PlayerContent): `rememberMediampPlayer()` and
// `MediampPlayerSurface(player, modifier)`. The surface hands a Media3 player on to
// androidx.media3.ui.compose.ContentFrame.
package org.openani.mediamp.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.media3.common.Player
import androidx.media3.ui.compose.ContentFrame
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.AspectRatioMode
import org.openani.mediamp.features.VideoAspectRatio

/**
 * A player for this composition: the app's registered [MediampPlayer] (built with the
 * composition's coroutine context), closed when it leaves the composition.
 */
@Composable
fun rememberMediampPlayer(): MediampPlayer {
    val scope = rememberCoroutineScope()
    val player = remember {
        KoinPlatform.getKoin().get<MediampPlayer> { parametersOf(scope.coroutineContext) }
    }
    DisposableEffect(player) {
        onDispose { player.close() }
    }
    return player
}

/**
 * Draws the video of [player], scaled by its [VideoAspectRatio] mode. A player whose engine is not
 * a Media3 [Player] draws nothing.
 */
@Composable
fun MediampPlayerSurface(
    player: MediampPlayer,
    modifier: Modifier = Modifier,
) {
    val engine = player.impl as? Player
    if (engine == null) {
        Box(modifier)
        return
    }
    val modeFlow = remember(player) {
        player.features[VideoAspectRatio]?.mode ?: MutableStateFlow(AspectRatioMode.FIT)
    }
    val mode by modeFlow.collectAsState()
    ContentFrame(
        player = engine,
        modifier = modifier,
        contentScale = when (mode) {
            AspectRatioMode.FIT -> ContentScale.Fit
            AspectRatioMode.STRETCH -> ContentScale.FillBounds
            AspectRatioMode.CROP -> ContentScale.Crop
        },
    )
}
