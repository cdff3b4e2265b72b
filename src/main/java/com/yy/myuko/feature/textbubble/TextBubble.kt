/*
 * Draws a text bubble: it checks the skin, loads a static image and sometimes an animated image
 * through Coil, picks one of them, and draws it as a nine-sliced background behind the text. If
 * the skin fails validation, no image is usable, or there is not enough room, it shows plain
 * BasicText instead. TextBubble holds the image loading state and the error reporting.
 * TextBubbleContent measures the text inside a SubcomposeLayout and sizes the bubble from the
 * content insets, the stroke and shadow insets, and the nine-slice minimum. A Canvas then draws
 * the background, the shadow layer, the stroke layer and the fill, in that order.
 */
package com.yy.myuko.feature.textbubble

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import com.yy.myuko.core.ui.foundation.util.parseHexColor
import com.yy.myuko.feature.textbubble.model.TextBubbleAlignment
import com.yy.myuko.feature.textbubble.model.TextBubbleAnimation
import com.yy.myuko.feature.textbubble.model.TextBubbleAssets
import com.yy.myuko.feature.textbubble.model.TextBubbleCanvas
import com.yy.myuko.feature.textbubble.model.TextBubbleContentInsets
import com.yy.myuko.feature.textbubble.model.TextBubbleNineSlice
import com.yy.myuko.feature.textbubble.model.TextBubbleSkin
import com.yy.myuko.feature.textbubble.model.TextBubbleTextStyle
import com.yy.myuko.feature.textbubble.model.validate
import kotlin.math.roundToInt

private val previewTextBubbleSkin = TextBubbleSkin(
    1,
    "preview-pink",
    1,
    1f,
    TextBubbleCanvas(60, 40),
    TextBubbleAssets("bubble.png"),
    TextBubbleNineSlice(8, 8, 8, 8),
    TextBubbleContentInsets(12, 8, 12, 8)
)

/**
 * 文字气泡组件：以九宫格方式拉伸皮肤图片作为背景，并在其上绘制文本。
 *
 * 1. 静态图/动画图均通过 Coil [ImageLoader] 加载。
 * 2. 气泡尺寸随文本量与 [skin] 的九宫格参数变化；空间不足以容纳气泡时回退为纯文本。
 * 3. [playAnimation] 控制是否播放动画 WebP。
 *
 * @param text        要显示的文本内容
 * @param skin        气泡样式及协议映射对象
 * @param staticImageModel 静态图图片源（URI 或本地资源）
 * @param imageLoader 负责图像加载的 Coil [ImageLoader]
 * @param maxBubbleWidth 气泡最大可扩展宽度，必须是有限正值
 * @param animatedImageModel 可选的动态 WebP 图片源
 * @param playAnimation 决定是否播放 WebP
 * @param style 基础文本样式
 * @param maxLines 最大行数，必须大于 0
 * @param overflow 文本溢出表现规则
 * @param onError 协议校验失败、图片加载失败或图片尺寸不符时的错误回调
 */
@Composable
fun TextBubble(
    text: String,
    skin: TextBubbleSkin,
    staticImageModel: Any,
    imageLoader: ImageLoader,
    maxBubbleWidth: Dp,
    modifier: Modifier = Modifier,
    animatedImageModel: Any? = null,
    playAnimation: Boolean = true,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    onError: (TextBubbleRenderError) -> Unit = {}
) {
    // 运行时参数稽核，宽度要求有限正值
    require(maxBubbleWidth > 0.dp && maxBubbleWidth != Dp.Infinity) {
        "maxBubbleWidth 必须是有限正值"
    }
    require(maxLines > 0) { "maxLines 必须大于 0" }

    // skin 的合法性只在 skin 变化时才重新验证，不参与每帧重组
    val validationErrors = remember(skin) { skin.validate() }

    // Wrapping onError in rememberUpdatedState lets the LaunchedEffect blocks below call the
    // latest callback. They do not restart when the caller passes a new lambda on each
    // recomposition.
    val currentOnError by rememberUpdatedState(onError)

    // 协议校验失败时上报错误并回退到纯文本展示
    if (validationErrors.isNotEmpty()) {
        // Keyed on the error list, so the report is sent once per distinct validation result and
        // not on every recomposition.
        LaunchedEffect(validationErrors) {
            currentOnError(TextBubbleRenderError.InvalidProtocol(validationErrors))
        }
        // Returning here skips everything below. No painter is created and no image is requested
        // for a skin that failed validation.
        return TextBubbleFallback(text, modifier, style, maxLines, overflow)
    }

    // ── 静态图和 Animated 图的独立监听 ──
    // 静态图：无论 playAnimation 的值如何，都应主动监听其加载状态，保证失败时可立即回退
    val staticPainter = rememberAsyncImagePainter(staticImageModel, imageLoader)
    // Collecting the painter's state flow as Compose state makes this function recompose whenever
    // the static image moves between loading, success and error.
    val staticImageState by staticPainter.state.collectAsState()

    // When the skin has no animation block, a default TextBubbleAnimation is used. The remember
    // keys and holdFrame below then always have a value.
    val effectiveAnimation = skin.animation ?: TextBubbleAnimation()

    // 动画播放相关状态
    val isAnimationFinished = remember(animatedImageModel, effectiveAnimation) {
        mutableStateOf(false)
    }
    // Keyed the same way as the finished flag, so a new animated model clears any earlier playback
    // error and lets the animation be tried again.
    val playbackError = remember(animatedImageModel, effectiveAnimation) {
        mutableStateOf<Throwable?>(null)
    }

    // 当外部关闭播放时，复位内部播放状态
    LaunchedEffect(playAnimation) {
        // The effect also runs on first composition, but it does nothing while playAnimation is
        // true. Turning playback off clears both flags, so turning it back on replays from the
        // start.
        if (!playAnimation) {
            isAnimationFinished.value = false
            playbackError.value = null
        }
    }

    // 监听播放异常，上报给外部
    LaunchedEffect(playbackError.value) {
        // Restarts whenever playbackError changes. A null value reports nothing, and each new
        // non-null throwable is sent once as AnimatedImageLoadFailed.
        playbackError.value?.let { throwable ->
            currentOnError(TextBubbleRenderError.AnimatedImageLoadFailed(throwable))
        }
    }

    // ── Animated 图：仅在满足播放条件时加载并监听 ──
    val isAnimatedEnabled = playAnimation &&
        isTextBubbleAnimatedWebPSupported() &&
        skin.assets.animated != null &&
        animatedImageModel != null &&
        playbackError.value == null

    // The finish callback sets isAnimationFinished. selectTextBubbleImage reads that flag to
    // decide between the animated painter and a held frame.
    val effectiveAnimatedModel = if (isAnimatedEnabled) {
        // 动画播放结束时标记完成
        rememberTextBubbleAnimatedImageModel(animatedImageModel, effectiveAnimation) {
            isAnimationFinished.value = true
        }
    } else {
        null
    }

    // 动画图的 painter 仅在启用动画时构建
    val animatedPainter = if (isAnimatedEnabled) {
        // The animated painter exists only while animation is enabled. When it is disabled,
        // animatedImageState stays null.
        rememberAsyncImagePainter(model = effectiveAnimatedModel, imageLoader = imageLoader)
    } else {
        null
    }
    val animatedImageState = animatedPainter?.state?.collectAsState()?.value

    // ── 统一转换为协议判定层的状态模型 ──
    val staticImageLoadState = staticImageState.toTextBubbleImageState(skin)
    // A null state, meaning the animation is disabled, maps to Loading through the else branch of
    // toTextBubbleImageState.
    val animatedImageLoadState = animatedImageState.toTextBubbleImageState(skin)

    // ── Compose Side Effects: 统一代理错误回报 ──
    // 静态图：加载失败外发 StaticImageLoadFailed，尺寸不符外发 ImageSizeMismatch（不跟随 playAnimation 变化）
    ReportTextBubbleImageError(
        state = staticImageState,
        asset = skin.assets.static,
        skin = skin,
        isRequired = true,
        onError = currentOnError
    )

    // 动画图：仅在存在加载状态时上报
    if (animatedImageState != null) {
        // isRequired is false here, so a load failure is reported as AnimatedImageLoadFailed
        // instead of StaticImageLoadFailed.
        ReportTextBubbleImageError(
            state = animatedImageState,
            asset = skin.assets.animated ?: "",
            skin = skin,
            isRequired = false,
            onError = currentOnError
        )
    }

    // ── Choices & Resolve ──
    val imageChoice = selectTextBubbleImage(
        staticImageLoadState,
        animatedImageLoadState,
        isAnimatedEnabled,
        isAnimationFinished.value,
        effectiveAnimation.holdFrame,
        playbackError.value != null
    )

    // ── 执行图像渲染 ──
    val firstFrameImage = (animatedImageState as? AsyncImagePainter.State.Success)?.result?.image
    // 仅在 AnimatedFirstFrame 时计算首帧 Painter，取不到首帧时使用静态图
    val firstFramePainter = if (imageChoice == TextBubbleImageChoice.AnimatedFirstFrame) {
        // The first frame is taken from the animated image only when its state is Success.
        // Otherwise the static painter is drawn in its place.
        firstFrameImage?.let { rememberTextBubbleAnimatedFirstFramePainter(it) } ?: staticPainter
    } else {
        null
    }

    // Any null result, including the Fallback choice, sends rendering to the plain-text path below
    // instead of the bubble.
    val painterToDraw: Painter? = when (imageChoice) {
        TextBubbleImageChoice.Static -> staticPainter
        TextBubbleImageChoice.Animated -> animatedPainter
        TextBubbleImageChoice.AnimatedFirstFrame -> firstFramePainter
        TextBubbleImageChoice.Fallback -> null
    }

    // ── 渲染内容 ──
    if (painterToDraw == null) {
        // The caller's modifier goes straight to the plain text, so the fallback takes the same
        // place in the parent layout.
        TextBubbleFallback(text, modifier, style, maxLines, overflow)
    } else {
        TextBubbleContent(
            text = text,
            skin = skin,
            painter = painterToDraw,
            maxBubbleWidth = maxBubbleWidth,
            modifier = modifier,
            style = style,
            maxLines = maxLines,
            overflow = overflow
        )
    }
}

/**
 * Has no size of its own; its size comes from the fixed constraints set by TextBubbleContent. The
 * semantics block is needed because Canvas draws the text as pixels, which would otherwise leave
 * the string missing from the accessibility tree.
 */
@Composable
private fun TextBubbleCanvasView(
    text: String,
    painter: Painter,
    textLayoutResult: TextLayoutResult,
    shadowTextLayoutResult: TextLayoutResult?,
    strokeTextLayoutResult: TextLayoutResult?,
    textOffsetPx: IntOffset
) {
    Canvas(
        modifier = Modifier.semantics {
            setCanvasSemanticsText(text)
        }
    ) {
        drawTextBubbleCanvas(
            painter = painter,
            textOffsetPx = textOffsetPx,
            shadowTextLayoutResult = shadowTextLayoutResult,
            strokeTextLayoutResult = strokeTextLayoutResult,
            textLayoutResult = textLayoutResult
        )
    }
}

/**
 * Sets the semantics text to the raw string, so screen readers read the same text that is drawn in
 * the bubble.
 */
private fun SemanticsPropertyReceiver.setCanvasSemanticsText(text: String) {
    this.text = AnnotatedString(text)
}

/**
 * The painter fills the whole draw size, which lets the nine-slice background stretch to the
 * bubble. The text layers are then drawn at the computed text offset.
 */
private fun DrawScope.drawTextBubbleCanvas(
    painter: Painter,
    textOffsetPx: IntOffset,
    shadowTextLayoutResult: TextLayoutResult?,
    strokeTextLayoutResult: TextLayoutResult?,
    textLayoutResult: TextLayoutResult
) {
    with(painter) {
        draw(size)
    }

    val translateX = textOffsetPx.x.toFloat()
    val translateY = textOffsetPx.y.toFloat()
    // This translates the draw context transform directly. The matching translate in the finally
    // block restores it, even if drawing text throws.
    drawContext.transform.translate(translateX, translateY)
    try {
        // The shadow layer is transparent text that carries only the shadow. It is drawn first so
        // the stroke and the fill cover it.
        shadowTextLayoutResult?.let { drawText(it) }
        strokeTextLayoutResult?.let { drawText(it) }
        drawText(textLayoutResult)
    } finally {
        drawContext.transform.translate(-translateX, -translateY)
    }
}

/**
 * Public entry that draws a bubble from a painter already chosen. It does no image loading or
 * error reporting; it only measures, sizes and draws.
 */
@Composable
fun TextBubbleContent(
    text: String,
    skin: TextBubbleSkin,
    painter: Painter,
    maxBubbleWidth: Dp,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    val textMeasurer = rememberTextMeasurer()

    // An unspecified style color falls back to LocalContentColor. This matches how Material text
    // picks its color.
    val contentColor = style.color.takeIf { it != Color.Unspecified }
        ?: LocalContentColor.current

    val density = LocalDensity.current
    val textStyle = skin.textStyle

    // ── 样式解析与缩放 ──
    val resolvedStyle = remember(style, textStyle, contentColor, density, skin.assetScale) {
        // The skin's text style is resolved against the caller's style and converted to screen
        // pixels. The result is cached until one of the keys changes.
        resolveTextBubbleStyle(style, skin.textStyle, contentColor, density, skin.assetScale)
    }

    // ── 几何参数预计算 ──
    val assetScaleAdjustedDensity = with(density) { 1.dp.toPx() } / skin.assetScale

    // 内部安全 Inset 映射为像素整数，供 SubcomposeLayout 阶段直接使用
    val contentInsets = skin.contentInsets
    // Skin inset pixels are multiplied by the dp-to-px size divided by assetScale. For example, at
    // density 3 with assetScale 2 the factor is 1.5, so insets of 12,8,12,8 become 18,12,18,12.
    val contentInsetsPx = TextBubblePixelInsets(
        (contentInsets.leftPx * assetScaleAdjustedDensity).roundToInt(),
        (contentInsets.topPx * assetScaleAdjustedDensity).roundToInt(),
        (contentInsets.rightPx * assetScaleAdjustedDensity).roundToInt(),
        (contentInsets.bottomPx * assetScaleAdjustedDensity).roundToInt()
    )
    // 描边与阴影额外占用的空间
    val effectInsetsPx = calculateTextEffectInsets(
        resolvedStyle.strokeWidthPx,
        resolvedStyle.shadow?.offset?.x ?: 0f,
        resolvedStyle.shadow?.offset?.y ?: 0f,
        resolvedStyle.shadow?.blurRadius ?: 0f
    )

    // Uses the same scale factor as the insets. The result is used below both as the fallback
    // threshold and as the lower bound of the bubble size.
    val nineSliceMinimumSize =
        calculateNineSliceMinimumSize(skin.nineSlice, assetScaleAdjustedDensity)

    // ── Painter 与几何体 ──
    val textBubblePainter = remember(skin, painter, assetScaleAdjustedDensity) {
        // The painter's intrinsic size is the skin canvas in asset pixels. Opacity defaults to 1
        // and mirror to false when the skin has no bubbleStyle.
        NineSlicePainter(
            painter,
            Size(skin.canvas.widthPx.toFloat(), skin.canvas.heightPx.toFloat()),
            skin.nineSlice,
            assetScaleAdjustedDensity,
            skin.bubbleStyle?.opacity ?: 1f,
            skin.bubbleStyle?.mirror ?: false
        )
    }

    // ── 测量 ──
    SubcomposeLayout(modifier = modifier) { constraints ->
        val requestedMaxWidthPx = maxBubbleWidth.roundToPx()
        // The bubble may not be wider than the requested maximum or the incoming bounded max
        // width. For example, 200dp at density 2 gives 400px; with a 300px constraint the result
        // is 300px.
        val actualMaxWidthPx = minOf(
            requestedMaxWidthPx,
            if (constraints.hasBoundedWidth) constraints.maxWidth else requestedMaxWidthPx
        )
        // Total horizontal space that the text cannot use: the content insets plus the extra room
        // for stroke and shadow on both sides.
        val horizontalInsetPx = contentInsetsPx.horizontal + effectInsetsPx.horizontal
        // The bubble is skipped when no width would be left for text, or when the width is below
        // the nine-slice minimum. For example, insets of 40px with a maximum of 40px leaves zero
        // text width, so this falls back.
        if (actualMaxWidthPx <= horizontalInsetPx || actualMaxWidthPx < nineSliceMinimumSize.width) {
            // Zeroing the min constraints lets the plain text take its natural size. The layout
            // size below is then forced back into the incoming bounds.
            val fallbackPlaceable = subcompose(TextBubbleSlot.Fallback) {
                composeFallbackText(
                    text = text,
                    style = style,
                    maxLines = maxLines,
                    overflow = overflow
                )
            }.first().measure(
                constraints.copy(minWidth = 0, minHeight = 0)
            )

            // The reported size is clamped into the incoming constraints, so the parent always
            // gets a size it allowed.
            return@SubcomposeLayout layout(
                width = fallbackPlaceable.width.coerceIn(
                    constraints.minWidth,
                    constraints.maxWidth
                ),
                height = fallbackPlaceable.height.coerceIn(
                    constraints.minHeight,
                    constraints.maxHeight
                )
            ) {
                placeFallbackAtOrigin(fallbackPlaceable)
            }
        }

        // Measures the text on one unwrapped line with the fill style. A short string can then get
        // a bubble narrower than the maximum width.
        val singleLineContentWidthPx = textMeasurer.measure(
            text = AnnotatedString(text),
            style = resolvedStyle.fill,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = Int.MAX_VALUE
        ).size.width
        // The single-line width, the horizontal inset and the maximum width are combined here into
        // the wrap width. All three text layers use it below.
        val contentWidthPx = calculateTextMeasureWidth(
            singleLineContentWidthPx,
            horizontalInsetPx,
            actualMaxWidthPx
        )
        // Only the width is bounded. Height stays free, so maxLines and overflow alone limit how
        // tall the text gets.
        val measureConstraints = Constraints(maxWidth = contentWidthPx)

        // The fill layout wraps and truncates with the caller's maxLines and overflow rules. Its
        // size drives the bubble geometry.
        val textLayoutResult = textMeasurer.measure(
            text = AnnotatedString(text),
            style = resolvedStyle.fill,
            overflow = overflow,
            softWrap = true,
            maxLines = maxLines,
            constraints = measureConstraints
        )

        // ── 布局参数收纳 ──
        // 阴影层以透明文字承载阴影，单独测量与绘制
        val shadowTextLayoutResult = resolvedStyle.shadow?.let { shadow ->
            textMeasurer.measure(
                text = AnnotatedString(text),
                style = resolvedStyle.fill.copy(color = Color.Transparent, shadow = shadow),
                overflow = overflow,
                softWrap = true,
                maxLines = maxLines,
                constraints = measureConstraints
            )
        }

        // The stroke layer uses the same text and constraints as the fill and differs only in
        // color and draw style. This keeps its outline aligned with the fill glyphs.
        val strokeTextLayoutResult = resolvedStyle.stroke?.let { stroke ->
            textMeasurer.measure(
                text = AnnotatedString(text),
                style = stroke,
                overflow = overflow,
                softWrap = true,
                maxLines = maxLines,
                constraints = measureConstraints
            )
        }

        // The incoming minWidth is capped at the maximum width, so a large parent minimum cannot
        // stretch the bubble past maxBubbleWidth. Height is only raised, never capped.
        val minimumSize = IntSize(
            width = nineSliceMinimumSize.width.coerceAtLeast(constraints.minWidth.coerceAtMost(actualMaxWidthPx)),
            height = nineSliceMinimumSize.height.coerceAtLeast(constraints.minHeight)
        )
        // Turns the measured text size into the bubble size and text offset. It uses both inset
        // sets, the minimum size, the maximum width, and the alignment in the current layout
        // direction.
        val layoutGeometry = textLayoutResult.size.calculateTextBubbleGeometry(
            contentInsetsPx,
            effectInsetsPx,
            minimumSize,
            actualMaxWidthPx,
            resolvedStyle.alignment,
            layoutDirection
        )
        // A bubble taller than a bounded max height falls back to plain text instead of being
        // clipped. The Fallback slot id is shared with the width branch, but only one branch runs
        // in a measure pass.
        if (constraints.hasBoundedHeight && layoutGeometry.size.height > constraints.maxHeight) {
            val fallbackPlaceable = subcompose(TextBubbleSlot.Fallback) {
                composeFallbackTextDelayed(
                    text = text,
                    style = style,
                    maxLines = maxLines,
                    overflow = overflow
                )
            }.first().measure(
                constraints.copy(minWidth = 0, minHeight = 0)
            )

            return@SubcomposeLayout layout(
                width = fallbackPlaceable.width.coerceIn(
                    constraints.minWidth,
                    constraints.maxWidth
                ),
                height = fallbackPlaceable.height.coerceIn(
                    constraints.minHeight,
                    constraints.maxHeight
                )
            ) {
                placeContentAtEdge(fallbackPlaceable)
            }
        }

        // Fixed constraints make the Canvas exactly the computed bubble size. That size is the
        // draw size the nine-slice painter fills.
        val contentPlaceable = subcompose(TextBubbleSlot.Content) {
            composeTextBubbleCanvas(
                text = text,
                painter = textBubblePainter,
                textLayoutResult = textLayoutResult,
                shadowTextLayoutResult = shadowTextLayoutResult,
                strokeTextLayoutResult = strokeTextLayoutResult,
                layoutGeometry = layoutGeometry
            )
        }.first().measure(
            Constraints.fixed(layoutGeometry.size.width, layoutGeometry.size.height)
        )

        // The layout size equals the placeable size, so the content is placed at the origin with
        // no extra space.
        return@SubcomposeLayout layout(layoutGeometry.size.width, layoutGeometry.size.height) {
            placeContentAtOrigin(contentPlaceable)
        }

    }
}

@Composable
private fun composeFallbackText(
    text: String,
    style: TextStyle,
    maxLines: Int,
    overflow: TextOverflow
) {
    TextBubbleFallback(text, Modifier, style, maxLines, overflow)
}

/**
 * Shows the same plain text as composeFallbackText. This version is used when the bubble is too
 * tall rather than too narrow.
 */
@Composable
private fun composeFallbackTextDelayed(
    text: String,
    style: TextStyle,
    maxLines: Int,
    overflow: TextOverflow
) {
    TextBubbleFallback(text, Modifier, style, maxLines, overflow)
}

/**
 * Only the text offset is passed on from the geometry. The Canvas size was already fixed by the
 * measure call.
 */
@Composable
private fun composeTextBubbleCanvas(
    text: String,
    painter: NineSlicePainter,
    textLayoutResult: TextLayoutResult,
    shadowTextLayoutResult: TextLayoutResult?,
    strokeTextLayoutResult: TextLayoutResult?,
    layoutGeometry: TextBubbleLayoutGeometry
) {
    TextBubbleCanvasView(
        text = text,
        painter = painter,
        textLayoutResult = textLayoutResult,
        shadowTextLayoutResult = shadowTextLayoutResult,
        strokeTextLayoutResult = strokeTextLayoutResult,
        textOffsetPx = layoutGeometry.textOffset
    )
}

/**
 * placeRelative mirrors x in right-to-left layouts. With a zero offset, the child starts at the
 * start edge in either direction.
 */
private fun Placeable.PlacementScope.placeFallbackAtOrigin(
    fallbackPlaceable: Placeable
) {
    fallbackPlaceable.placeRelative(0, 0)
}

private fun Placeable.PlacementScope.placeContentAtOrigin(
    contentPlaceable: Placeable
) {
    contentPlaceable.placeRelative(0, 0)
}

private fun Placeable.PlacementScope.placeContentAtEdge(
    contentPlaceable: Placeable
) {
    contentPlaceable.placeRelative(0, 0)
}

/**
 * 图片加载失败或图片尺寸与 [TextBubbleSkin.canvas] 不符时上报错误。
 *
 * @param isRequired 为 true 时加载失败按静态图错误上报，否则按动画图错误上报
 */
@Composable
private fun ReportTextBubbleImageError(
    state: AsyncImagePainter.State,
    asset: String,
    skin: TextBubbleSkin,
    isRequired: Boolean,
    onError: (TextBubbleRenderError) -> Unit
) {
    // Keyed on the state object, so each new Error or Success is handled once. Loading and empty
    // states report nothing.
    LaunchedEffect(state, asset, skin.canvas, isRequired) {
        if (state is AsyncImagePainter.State.Error) {
            val throwable = state.result.throwable
            onError(
                if (isRequired) {
                    TextBubbleRenderError.StaticImageLoadFailed(throwable)
                } else {
                    TextBubbleRenderError.AnimatedImageLoadFailed(throwable)
                }
            )
        } else if (state is AsyncImagePainter.State.Success) {
            val image = state.result.image
            if (!isTextBubbleImageSizeValid(image.width, image.height, skin.canvas)) {
                onError(
                    TextBubbleRenderError.ImageSizeMismatch(
                        asset,
                        image.width,
                        image.height,
                        skin.canvas.widthPx,
                        skin.canvas.heightPx
                    )
                )
            }
        }
    }
}

/**
 * 降级兜底渲染：不绘制气泡图片，直接使用 BasicText 展示文本。
 */
@Composable
private fun TextBubbleFallback(
    text: String,
    modifier: Modifier,
    style: TextStyle,
    maxLines: Int,
    overflow: TextOverflow
) {
    // Uses the caller's style unchanged. Skin color, stroke, shadow and alignment do not apply to
    // the fallback text.
    BasicText(
        text = text,
        modifier = modifier,
        style = style,
        overflow = overflow,
        maxLines = maxLines
    )
}

/**
 * Builds the fill style, the optional stroke style and the shadow from the skin text style, with
 * the caller's style as the base. It also returns the stroke width and alignment that the geometry
 * code needs.
 */
private fun resolveTextBubbleStyle(
    style: TextStyle,
    textStyle: TextBubbleTextStyle?,
    contentColor: Color,
    density: Density,
    assetScale: Float
): ResolvedTextBubbleStyle {
    // Same skin-pixel-to-screen-pixel factor as in TextBubbleContent, so stroke and shadow sizes
    // scale together with the insets.
    val scale = with(density) { 1.dp.toPx() } / assetScale
    val opacity = textStyle?.opacity ?: 1f

    // 皮肤未指定颜色或颜色无法解析时沿用内容颜色
    val baseColor = textStyle?.color
        ?.let { parseHexColor(it) }
        ?.takeIf { it != Color.Unspecified }
        ?: contentColor
    // Skin opacity multiplies the existing alpha. For example, a color with alpha 0.8 and opacity
    // 0.5 draws at alpha 0.4.
    val fillColor = baseColor.copy(alpha = baseColor.alpha * opacity)

    // A skin alignment replaces the caller's textAlign for paragraph layout. Without one, the
    // caller's value is kept as it is.
    val textAlign = when (textStyle?.alignment) {
        TextBubbleAlignment.Start -> TextAlign.Start
        TextBubbleAlignment.Center -> TextAlign.Center
        TextBubbleAlignment.End -> TextAlign.End
        null -> style.textAlign
    }
    // This enum feeds the bubble geometry. Caller textAlign Right maps to End, and Left, Justify
    // or Unspecified map to Start.
    val alignment = textStyle?.alignment ?: when (style.textAlign) {
        TextAlign.Center -> TextBubbleAlignment.Center
        TextAlign.End, TextAlign.Right -> TextBubbleAlignment.End
        else -> TextBubbleAlignment.Start
    }

    // 行高倍数基于字号计算，字号未指定时沿用原行高
    val lineHeight = textStyle?.lineHeightMultiplier?.let { multiplier ->
        if (style.fontSize != TextUnit.Unspecified) style.fontSize * multiplier else style.lineHeight
    } ?: style.lineHeight

    // A numeric skin weight becomes FontWeight(weight). FontWeight accepts only values from 1 to
    // 1000.
    val fontWeight = textStyle?.fontWeight?.let { FontWeight(it) } ?: style.fontWeight
    // Once a skin text style exists, its italic flag always decides. A false flag forces Normal
    // even if the caller's style is italic.
    val fontStyle = if (textStyle == null) {
        style.fontStyle
    } else if (textStyle.italic) {
        FontStyle.Italic
    } else {
        FontStyle.Normal
    }
    val letterSpacing = textStyle?.letterSpacingEm?.em ?: style.letterSpacing

    // 阴影由单独的文本层绘制，填充层不带阴影
    val fill = style.copy(
        color = fillColor,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        letterSpacing = letterSpacing,
        shadow = null,
        textAlign = textAlign,
        lineHeight = lineHeight
    )

    // Stroke width is scaled like the insets; for example, 2 skin px at factor 1.5 gives 3px. A
    // missing or zero width leaves strokeStyle null.
    val strokeWidthPx = textStyle?.stroke?.let { it.widthPx * scale } ?: 0f
    val strokeStyle = textStyle?.stroke
        ?.takeIf { strokeWidthPx > 0f }
        ?.let { stroke ->
            val strokeColor = parseHexColor(stroke.color)
            // The stroke gets the same opacity as the fill. Clearing the shadow keeps the shadow
            // only on its own dedicated layer.
            fill.copy(
                color = strokeColor.copy(alpha = strokeColor.alpha * opacity),
                shadow = null,
                drawStyle = Stroke(width = strokeWidthPx)
            )
        }

    // A skin shadow replaces the caller's shadow. Its offset and blur are scaled. Either shadow
    // then has its alpha multiplied by the skin opacity.
    val shadow = (
        textStyle?.shadow?.let { skinShadow ->
            Shadow(
                color = parseHexColor(skinShadow.color),
                offset = Offset(skinShadow.offsetXPx * scale, skinShadow.offsetYPx * scale),
                blurRadius = skinShadow.blurRadiusPx * scale
            )
        } ?: style.shadow
        )?.let { it.copy(color = it.color.copy(alpha = it.color.alpha * opacity)) }

    return ResolvedTextBubbleStyle(fill, strokeStyle, strokeWidthPx, shadow, alignment)
}

/**
 * A success with the wrong canvas size counts as Invalid, the same as a load error. Null, loading
 * and empty states all count as Loading.
 */
private fun AsyncImagePainter.State?.toTextBubbleImageState(skin: TextBubbleSkin): TextBubbleImageState =
    when (this) {
        is AsyncImagePainter.State.Success ->
            if (isTextBubbleImageSizeValid(result.image.width, result.image.height, skin.canvas)) {
                TextBubbleImageState.Valid
            } else {
                TextBubbleImageState.Invalid
            }
        is AsyncImagePainter.State.Error -> TextBubbleImageState.Invalid
        else -> TextBubbleImageState.Loading
    }
