package com.yy.myuko.feature.textbubble

import android.graphics.drawable.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.asImageBitmap
import coil3.Image
import coil3.request.ImageRequest
import coil3.toBitmap
import com.yy.myuko.core.ui.foundation.widgets.AnimatedWebPPlaybackOptions
import com.yy.myuko.core.ui.foundation.widgets.animatedWebPPlaybackOptionsKey
import com.yy.myuko.feature.textbubble.model.TextBubbleAlignment
import com.yy.myuko.feature.textbubble.model.TextBubbleAnimation
import com.yy.myuko.feature.textbubble.model.TextBubbleCanvas
import com.yy.myuko.feature.textbubble.model.TextBubbleHoldFrame
import com.yy.myuko.feature.textbubble.model.TextBubbleNineSlice
import com.yy.myuko.feature.textbubble.model.TextBubbleValidationError
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Why a [TextBubble] fell back to plain text or is showing a different image than asked for.
 */
sealed class TextBubbleRenderError {
    data class InvalidProtocol(val errors: List<TextBubbleValidationError>) : TextBubbleRenderError()
    data class StaticImageLoadFailed(val throwable: Throwable) : TextBubbleRenderError()
    data class AnimatedImageLoadFailed(val throwable: Throwable) : TextBubbleRenderError()
    data class ImageSizeMismatch(
        val asset: String,
        val actualWidthPx: Int,
        val actualHeightPx: Int,
        val expectedWidthPx: Int,
        val expectedHeightPx: Int,
    ) : TextBubbleRenderError()
}

/** The text layers a bubble draws: [fill] on top of the optional [stroke] and [shadow] layers. */
internal data class ResolvedTextBubbleStyle(
    val fill: TextStyle,
    val stroke: TextStyle?,
    val strokeWidthPx: Float,
    val shadow: Shadow?,
    val alignment: TextBubbleAlignment,
)

/** The bubble's size and where the text's top-left corner sits in it, in screen pixels. */
internal data class TextBubbleLayoutGeometry(
    val size: IntSize,
    val textOffset: IntOffset,
)

/** Room the stroke (half its width each side) and the shadow (offset plus blur) need around the glyphs. */
internal fun calculateTextEffectInsets(
    strokeWidthPx: Float,
    shadowOffsetXPx: Float,
    shadowOffsetYPx: Float,
    shadowBlurRadiusPx: Float,
): TextBubblePixelInsets {
    val stroke = ceil(strokeWidthPx / 2f).toInt()
    val blur = ceil(shadowBlurRadiusPx).toInt()
    return TextBubblePixelInsets(
        stroke + maxOf(0, ceil(-shadowOffsetXPx).toInt() + blur),
        stroke + maxOf(0, ceil(-shadowOffsetYPx).toInt() + blur),
        stroke + maxOf(0, ceil(shadowOffsetXPx).toInt() + blur),
        stroke + maxOf(0, ceil(shadowOffsetYPx).toInt() + blur),
    )
}

/** The smallest bubble that shows all four fixed corners unscaled, in screen pixels. */
internal fun calculateNineSliceMinimumSize(nineSlice: TextBubbleNineSlice, scale: Float): IntSize = IntSize(
    ceil((nineSlice.leftPx + nineSlice.rightPx) * scale).toInt(),
    ceil((nineSlice.topPx + nineSlice.bottomPx) * scale).toInt(),
)

/** The width the text may wrap in: its one-line width, at most what the bubble leaves after insets. */
internal fun calculateTextMeasureWidth(singleLineWidthPx: Int, horizontalInsetPx: Int, maxBubbleWidthPx: Int): Int =
    singleLineWidthPx.coerceIn(1, (maxBubbleWidthPx - horizontalInsetPx).coerceAtLeast(1))

/**
 * The bubble around text of this size: the text plus content and effect insets, at least
 * [minimumSize] and at most [maxWidthPx] wide, with the text placed by [alignment] in the extra width.
 */
internal fun IntSize.calculateTextBubbleGeometry(
    contentInsets: TextBubblePixelInsets,
    effectInsets: TextBubblePixelInsets,
    minimumSize: IntSize,
    maxWidthPx: Int,
    alignment: TextBubbleAlignment,
    layoutDirection: LayoutDirection,
): TextBubbleLayoutGeometry {
    val naturalWidth = width + contentInsets.horizontal + effectInsets.horizontal
    val bubbleWidth = naturalWidth.coerceAtLeast(minimumSize.width).coerceAtMost(maxOf(maxWidthPx, minimumSize.width))
    val bubbleHeight = (height + contentInsets.vertical + effectInsets.vertical).coerceAtLeast(minimumSize.height)
    val extraWidth = (bubbleWidth - naturalWidth).coerceAtLeast(0)
    val startShift = when (alignment) {
        TextBubbleAlignment.Start -> 0
        TextBubbleAlignment.Center -> extraWidth / 2
        TextBubbleAlignment.End -> extraWidth
    }
    val left = contentInsets.left + effectInsets.left +
        if (layoutDirection == LayoutDirection.Ltr) startShift else extraWidth - startShift
    val extraHeight = bubbleHeight - (height + contentInsets.vertical + effectInsets.vertical)
    val top = contentInsets.top + effectInsets.top + extraHeight / 2
    return TextBubbleLayoutGeometry(IntSize(bubbleWidth, bubbleHeight), IntOffset(left, top))
}

/** Whether a loaded image is exactly the skin's canvas size. */
internal fun isTextBubbleImageSizeValid(widthPx: Int, heightPx: Int, canvas: TextBubbleCanvas): Boolean =
    widthPx == canvas.widthPx && heightPx == canvas.heightPx

/** Animated WebP plays through the platform decoder from Android 9 on. */
internal fun isTextBubbleAnimatedWebPSupported(): Boolean = android.os.Build.VERSION.SDK_INT >= 28

/** A request for the animated image that plays [animation]'s loops and then calls [onFinished]. */
@Composable
internal fun rememberTextBubbleAnimatedImageModel(
    model: Any,
    animation: TextBubbleAnimation,
    onFinished: () -> Unit,
): ImageRequest {
    val context = LocalContext.current
    val currentOnFinished = rememberUpdatedState(onFinished)
    return remember(context, model, animation) {
        ImageRequest.Builder(context)
            .data(model)
            .apply {
                extras[animatedWebPPlaybackOptionsKey] = AnimatedWebPPlaybackOptions(
                    loopCount = animation.loopCount,
                    onFinished = { currentOnFinished.value() },
                )
            }
            .build()
    }
}

/** The animation's first frame, as a still painter. */
@Composable
internal fun rememberTextBubbleAnimatedFirstFramePainter(image: Image): Painter = remember(image) {
    (image as? Animatable)?.stop()
    BitmapPainter(image.toBitmap().asImageBitmap())
}

/**
 * Which image the bubble draws: the playing animation while it runs, after it the [holdFrame],
 * the static image when the animation is off or broken, plain text when no valid image is there.
 */
internal fun selectTextBubbleImage(
    staticImage: TextBubbleImageState,
    animatedImage: TextBubbleImageState,
    isAnimatedEnabled: Boolean,
    isAnimationFinished: Boolean,
    holdFrame: TextBubbleHoldFrame,
    hasPlaybackError: Boolean,
): TextBubbleImageChoice {
    val staticChoice = if (staticImage == TextBubbleImageState.Valid) TextBubbleImageChoice.Static else TextBubbleImageChoice.Fallback
    if (!isAnimatedEnabled || hasPlaybackError || animatedImage != TextBubbleImageState.Valid) return staticChoice
    if (!isAnimationFinished) return TextBubbleImageChoice.Animated
    return when (holdFrame) {
        TextBubbleHoldFrame.Static -> staticChoice
        TextBubbleHoldFrame.First -> TextBubbleImageChoice.AnimatedFirstFrame
        TextBubbleHoldFrame.Last -> TextBubbleImageChoice.Animated
    }
}

/**
 * Draws [source] (a [canvasSize] image) stretched by nine-slice: the corners keep their size times
 * [scale], the edges stretch along one axis and the centre along both.
 */
internal class NineSlicePainter(
    private val source: Painter,
    private val canvasSize: Size,
    private val nineSlice: TextBubbleNineSlice,
    private val scale: Float,
    private val opacity: Float,
    private val mirror: Boolean,
) : Painter() {

    override val intrinsicSize: Size get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        val srcX = floatArrayOf(0f, nineSlice.leftPx.toFloat(), canvasSize.width - nineSlice.rightPx, canvasSize.width)
        val srcY = floatArrayOf(0f, nineSlice.topPx.toFloat(), canvasSize.height - nineSlice.bottomPx, canvasSize.height)
        val dstX = floatArrayOf(0f, nineSlice.leftPx * scale, size.width - nineSlice.rightPx * scale, size.width)
        val dstY = floatArrayOf(0f, nineSlice.topPx * scale, size.height - nineSlice.bottomPx * scale, size.height)
        scale(scaleX = if (mirror) -1f else 1f, scaleY = 1f) {
            for (col in 0..2) {
                for (row in 0..2) {
                    val srcW = srcX[col + 1] - srcX[col]
                    val srcH = srcY[row + 1] - srcY[row]
                    val dstW = dstX[col + 1] - dstX[col]
                    val dstH = dstY[row + 1] - dstY[row]
                    if (srcW <= 0f || srcH <= 0f || dstW <= 0f || dstH <= 0f) continue
                    clipRect(dstX[col], dstY[row], dstX[col + 1], dstY[row + 1]) {
                        val sx = dstW / srcW
                        val sy = dstH / srcH
                        translate(dstX[col] - srcX[col] * sx, dstY[row] - srcY[row] * sy) {
                            scale(sx, sy, pivot = androidx.compose.ui.geometry.Offset.Zero) {
                                with(source) { draw(canvasSize, alpha = opacity.coerceIn(0f, 1f)) }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean = other is NineSlicePainter && other.source == source &&
        other.canvasSize == canvasSize && other.nineSlice == nineSlice && abs(other.scale - scale) < 1e-6f &&
        other.opacity == opacity && other.mirror == mirror

    override fun hashCode(): Int = listOf(source, canvasSize, nineSlice, scale, opacity, mirror).hashCode()
}
