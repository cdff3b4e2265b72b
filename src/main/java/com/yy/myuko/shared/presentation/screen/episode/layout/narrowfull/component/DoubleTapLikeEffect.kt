/*
 * Draws the hearts left by a double tap on the vertical player. DoubleTapLikeEffectState holds a
 * snapshot list of hearts with increasing ids. Each heart gets its own animation keyed by id,
 * which removes the heart from the state when its rise ends, so the list holds only hearts still
 * on screen.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * Immutable holder for one heart: id, position and rotation. Equality and hash cover all four
 * fields.
 */
data class HeartData(
    val id: Int,
    val x: Float,
    val y: Float,
    val rotation: Float,
)

/** The hearts a double tap on the vertical player leaves where it landed; each rises and fades. */
@Stable
class DoubleTapLikeEffectState {
    /**
     * A snapshot list, so adding or removing a heart recomposes DoubleTapLikeEffect.
     */
    val hearts = mutableStateListOf<HeartData>()
    /**
     * Increases with every heart and serves as its composition key.
     */
    private var nextId = 0

    /** A heart at [offset], tilted a little at random. */
    fun addHeart(offset: Offset) {
        // nextInt(-25, 26) excludes 26, so the tilt is a whole number of degrees from -25 to 25.
        hearts += HeartData(nextId++, offset.x, offset.y, Random.nextInt(-25, 26).toFloat())
    }

    /**
     * Removal is by data class equality; with unique ids it removes only this heart.
     */
    fun remove(heart: HeartData) {
        hearts.remove(heart)
    }
}

@Composable
fun rememberDoubleTapLikeEffectState(): DoubleTapLikeEffectState = remember { DoubleTapLikeEffectState() }

/** Draws the [state]'s hearts, each for its 800 ms rise. */
@Composable
fun DoubleTapLikeEffect(state: DoubleTapLikeEffectState, modifier: Modifier = Modifier) {
    Box(modifier) {
        // Iterates a copy, so a heart removed by a finished animation cannot change the list
        // mid-loop.
        state.hearts.toList().forEach { heart ->
            key(heart.id) {
                val progress = remember { Animatable(0f) }
                // Runs once per keyed heart: an 800 ms tween, then removal from the state.
                LaunchedEffect(Unit) {
                    progress.animateTo(1f, tween(800))
                    state.remove(heart)
                }
                // The offset centres the 80 dp icon on the tap point (minus half its size) and
                // lifts it up to 60 dp. At progress 0.5 it is 30 dp higher, at alpha 0.5 and scale
                // 1.15.
                Icon(
                    Icons.Filled.Favorite,
                    contentDescription = null,
                    tint = Color(0xFFFF3B5C),
                    modifier = Modifier
                        .offset { IntOffset((heart.x - 40.dp.toPx()).roundToInt(), (heart.y - 40.dp.toPx() - 60.dp.toPx() * progress.value).roundToInt()) }
                        .size(80.dp)
                        .graphicsLayer {
                            rotationZ = heart.rotation
                            alpha = 1f - progress.value
                            scaleX = 1f + progress.value * 0.3f
                            scaleY = 1f + progress.value * 0.3f
                        },
                )
            }
        }
    }
}
