// Stand-in for androidx.media3.ui.compose.ContentFrame / PlayerSurface (media3-ui-compose), which no
// registry serves at any version. Written from the project's callers (VideoPlayer.android.kt and the
// mediamp surface stand-in): `ContentFrame(player, modifier, surfaceType, contentScale)`. The frames
// are drawn by Media3's own SurfaceView/TextureView output; the video size comes from a
// Player.Listener.
package androidx.media3.ui.compose

import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import kotlin.math.roundToInt

private const val SURFACE_TYPE_SURFACE_VIEW = 1
private const val SURFACE_TYPE_TEXTURE_VIEW = 2

/**
 * The video output of [player] on a [SurfaceView] (surface type 1) or a [TextureView] (type 2).
 * The view is attached to the player while both are in the composition.
 */
@Composable
fun PlayerSurface(
    player: Player?,
    modifier: Modifier = Modifier,
    surfaceType: Int = SURFACE_TYPE_SURFACE_VIEW,
) {
    var view by remember(surfaceType) { mutableStateOf<View?>(null) }
    AndroidView(
        factory = { context ->
            val created: View = when (surfaceType) {
                SURFACE_TYPE_TEXTURE_VIEW -> TextureView(context)
                else -> SurfaceView(context)
            }
            view = created
            created
        },
        modifier = modifier,
    )
    val attached = view
    DisposableEffect(player, attached) {
        if (player != null && attached != null) {
            when (attached) {
                is TextureView -> player.setVideoTextureView(attached)
                is SurfaceView -> player.setVideoSurfaceView(attached)
            }
        }
        onDispose {
            if (player != null && attached != null) {
                when (attached) {
                    is TextureView -> player.clearVideoTextureView(attached)
                    is SurfaceView -> player.clearVideoSurfaceView(attached)
                }
            }
        }
    }
}

/**
 * A black frame holding [player]'s video, sized within the frame by [contentScale] from the video
 * size the player reports.
 */
@Composable
fun ContentFrame(
    player: Player?,
    modifier: Modifier = Modifier,
    surfaceType: Int = SURFACE_TYPE_SURFACE_VIEW,
    contentScale: ContentScale = ContentScale.Fit,
) {
    var videoSize by remember(player) { mutableStateOf(player?.videoSize ?: VideoSize.UNKNOWN) }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onVideoSizeChanged(size: VideoSize) {
                videoSize = size
            }
        }
        player?.addListener(listener)
        onDispose { player?.removeListener(listener) }
    }
    Box(modifier.background(Color.Black).clipToBounds(), contentAlignment = Alignment.Center) {
        PlayerSurface(
            player = player,
            modifier = Modifier.scaledToContent(videoSize, contentScale),
            surfaceType = surfaceType,
        )
    }
}

/**
 * Sizes the surface to the video's display size scaled by [contentScale] within the incoming
 * constraints; before the size is known it fills them.
 */
private fun Modifier.scaledToContent(videoSize: VideoSize, contentScale: ContentScale): Modifier =
    layout { measurable, constraints ->
        val known = videoSize.width > 0 && videoSize.height > 0 &&
            constraints.hasBoundedWidth && constraints.hasBoundedHeight
        if (!known) {
            val placeable = measurable.measure(constraints)
            return@layout layout(placeable.width, placeable.height) { placeable.place(0, 0) }
        }
        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        val source = Size(videoSize.width * videoSize.pixelWidthHeightRatio, videoSize.height.toFloat())
        val scale = contentScale.computeScaleFactor(source, Size(maxWidth.toFloat(), maxHeight.toFloat()))
        val width = (source.width * scale.scaleX).roundToInt().coerceAtLeast(0)
        val height = (source.height * scale.scaleY).roundToInt().coerceAtLeast(0)
        val placeable = measurable.measure(Constraints.fixed(width, height))
        layout(maxWidth, maxHeight) {
            placeable.place((maxWidth - width) / 2, (maxHeight - height) / 2)
        }
    }
