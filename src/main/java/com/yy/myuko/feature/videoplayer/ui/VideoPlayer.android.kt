/*
 * Chooses what to draw for a player: in Compose inspection mode an empty Box, otherwise a Media3
 * ContentFrame over the ExoPlayer inside the player. The surface reads the player's
 * VideoAspectRatio feature and maps its mode to a ContentScale, recomposing when the mode flow
 * changes. Both levels log mount and dispose with hash codes to trace surface lifetimes.
 */
package com.yy.myuko.feature.videoplayer.ui

import androidx.annotation.OptIn
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.ContentFrame
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.AspectRatioMode
import org.openani.mediamp.features.VideoAspectRatio

private val VideoPlayerSurfaceLogger = logger("VerticalPlayerDebug")

@OptIn(UnstableApi::class)
@Composable
private fun MyukoExoPlayerMediampPlayerSurface(
    player: MyukoExoPlayerMediampPlayer,
    modifier: Modifier = Modifier,
) {
    // Without the VideoAspectRatio feature nothing is drawn; the composable returns before any
    // effect is set up.
    val mode = player.features[VideoAspectRatio]?.mode ?: return
    val aspectRatioMode by mode.collectAsState()

    // Keyed on player, so a new player logs a dispose for the old one and a mount for the new one.
    DisposableEffect(player) {
        VideoPlayerSurfaceLogger.d {
            "media3_surface_mount player=${player.hashCode()} exoPlayer=${player.impl.hashCode()} surfaceType=TEXTURE_VIEW"
        }
        onDispose {
            VideoPlayerSurfaceLogger.d {
                "media3_surface_dispose player=${player.hashCode()} exoPlayer=${player.impl.hashCode()} surfaceType=TEXTURE_VIEW"
            }
        }
    }

    ContentFrame(
        player = player.impl,
        modifier = modifier,
        // texture view surface
        surfaceType = 2,
        contentScale = when (aspectRatioMode) {
            AspectRatioMode.FIT -> ContentScale.Fit
            AspectRatioMode.STRETCH -> ContentScale.FillBounds
            AspectRatioMode.CROP -> ContentScale.Crop
        },
    )
}

@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    player: MediampPlayer,
    modifier: Modifier,
) {
    val isPreviewing by rememberUpdatedState(LocalInspectionMode.current)
    // Keyed on both, so switching into or out of inspection mode also logs an exit and a new
    // entry.
    DisposableEffect(player, isPreviewing) {
        VideoPlayerSurfaceLogger.d {
            "video_player_entry preview=$isPreviewing player=${player.hashCode()}"
        }
        onDispose {
            VideoPlayerSurfaceLogger.d {
                "video_player_exit preview=$isPreviewing player=${player.hashCode()}"
            }
        }
    }

    if (isPreviewing) {
        Box(modifier)
    } else {
        // The cast throws for any player that is not MyukoExoPlayerMediampPlayer outside preview.
        MyukoExoPlayerMediampPlayerSurface(
            player = player as MyukoExoPlayerMediampPlayer,
            modifier = modifier,
        )
    }
}
