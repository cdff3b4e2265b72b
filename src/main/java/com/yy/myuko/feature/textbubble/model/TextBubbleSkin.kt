/*
 * Defines the serializable bubble skin protocol and its validation. Skins are decoded with
 * kotlinx.serialization, and optional sections default to null. validate collects every problem it
 * finds instead of stopping at the first, and an empty list means the skin can be used. The
 * nine-slice and the content insets are each checked against the canvas, while opacities, font
 * weight and loop count are checked only when their sections are present.
 */
package com.yy.myuko.feature.textbubble.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 文字气泡皮肤协议：一张按九宫格拉伸的气泡图（可选动画 WebP）及其上文字的排版样式。
 *
 * 像素值均以素材像素计，[assetScale] 为素材像素与 dp 之比（2 表示 2 倍图）。
 *
 * @property schemaVersion 协议版本，当前只支持 [SUPPORTED_SCHEMA_VERSION]
 * @property styleId 气泡样式 id
 * @property version 该样式素材的版本
 * @property canvas 素材画布尺寸，加载到的图片须与之一致
 */
@Serializable
data class TextBubbleSkin(
    val schemaVersion: Int,
    val styleId: String,
    val version: Int,
    val assetScale: Float,
    val canvas: TextBubbleCanvas,
    val assets: TextBubbleAssets,
    val nineSlice: TextBubbleNineSlice,
    val contentInsets: TextBubbleContentInsets,
    val textStyle: TextBubbleTextStyle? = null,
    val animation: TextBubbleAnimation? = null,
    val bubbleStyle: TextBubbleStyle? = null,
) {
    companion object {
        /**
         * validate reports any other schemaVersion as UnsupportedSchemaVersion.
         */
        const val SUPPORTED_SCHEMA_VERSION = 1
    }
}

/** 素材画布尺寸（素材像素）。 */
@Serializable
data class TextBubbleCanvas(
    val widthPx: Int,
    val heightPx: Int,
)

/** 素材文件名（相对样式的素材目录）：静态图必有，动画 WebP 可选。 */
@Serializable
data class TextBubbleAssets(
    val static: String,
    val animated: String? = null,
)

/** 九宫格四边不拉伸的宽度（素材像素）。 */
@Serializable
data class TextBubbleNineSlice(
    val leftPx: Int,
    val topPx: Int,
    val rightPx: Int,
    val bottomPx: Int,
)

/** 文字区域相对气泡四边的内边距（素材像素）。 */
@Serializable
data class TextBubbleContentInsets(
    val leftPx: Int,
    val topPx: Int,
    val rightPx: Int,
    val bottomPx: Int,
)

/** 文字样式；未给出的项沿用调用方的文本样式。 */
@Serializable
data class TextBubbleTextStyle(
    /** `#RRGGBB[AA]` */
    val color: String? = null,
    /** 0..1，同时作用于填充、描边与阴影 */
    val opacity: Float? = null,
    val alignment: TextBubbleAlignment? = null,
    /** 行高 = 字号 × 倍数 */
    val lineHeightMultiplier: Float? = null,
    /** 1..1000 */
    val fontWeight: Int? = null,
    val italic: Boolean = false,
    val letterSpacingEm: Float? = null,
    val stroke: TextBubbleStroke? = null,
    val shadow: TextBubbleShadow? = null,
)

@Serializable
enum class TextBubbleAlignment {
    @SerialName("start")
    Start,

    @SerialName("center")
    Center,

    @SerialName("end")
    End,
}

/** 文字描边 */
@Serializable
data class TextBubbleStroke(
    val widthPx: Float,
    val color: String,
)

/** 文字阴影 */
@Serializable
data class TextBubbleShadow(
    val color: String,
    val offsetXPx: Float = 0f,
    val offsetYPx: Float = 0f,
    val blurRadiusPx: Float = 0f,
)

/**
 * 动画 WebP 的播放方式：播放 [loopCount] 遍（0 为循环播放）后停在 [holdFrame]。
 */
@Serializable
data class TextBubbleAnimation(
    val loopCount: Int = 1,
    val holdFrame: TextBubbleHoldFrame = TextBubbleHoldFrame.Static,
)

/** 动画播放完后显示的画面。 */
@Serializable
enum class TextBubbleHoldFrame {
    /** 回到静态图 */
    @SerialName("static")
    Static,

    /** 停在动画首帧 */
    @SerialName("first")
    First,

    /** 停在动画末帧 */
    @SerialName("last")
    Last,
}

/** 气泡图本身的绘制方式：不透明度与水平镜像。 */
@Serializable
data class TextBubbleStyle(
    val opacity: Float? = null,
    val mirror: Boolean? = null,
)

/** [validate] 找出的协议问题。 */
sealed class TextBubbleValidationError {
    data class UnsupportedSchemaVersion(val schemaVersion: Int) : TextBubbleValidationError()
    data object BlankStyleId : TextBubbleValidationError()
    /**
     * Carries the rejected value, which may be NaN, infinite, zero or negative.
     */
    data class InvalidAssetScale(val assetScale: Float) : TextBubbleValidationError()
    data class InvalidCanvas(val widthPx: Int, val heightPx: Int) : TextBubbleValidationError()
    data object BlankStaticAsset : TextBubbleValidationError()

    /** 九宫格为负或左右（上下）之和不小于画布 */
    data object InvalidNineSlice : TextBubbleValidationError()

    /** 内边距为负或左右（上下）之和不小于画布 */
    data object InvalidContentInsets : TextBubbleValidationError()
    data class InvalidOpacity(val opacity: Float) : TextBubbleValidationError()
    data class InvalidFontWeight(val fontWeight: Int) : TextBubbleValidationError()
    data class InvalidLoopCount(val loopCount: Int) : TextBubbleValidationError()
}

/** 校验协议；空列表表示可用。 */
fun TextBubbleSkin.validate(): List<TextBubbleValidationError> = buildList {
    if (schemaVersion != TextBubbleSkin.SUPPORTED_SCHEMA_VERSION) add(TextBubbleValidationError.UnsupportedSchemaVersion(schemaVersion))
    if (styleId.isBlank()) add(TextBubbleValidationError.BlankStyleId)
    // Written as !(x > 0) so that NaN, for which every comparison is false, is rejected along with
    // zero, negatives and infinity.
    if (!(assetScale > 0f) || assetScale.isInfinite()) add(TextBubbleValidationError.InvalidAssetScale(assetScale))
    if (canvas.widthPx <= 0 || canvas.heightPx <= 0) add(TextBubbleValidationError.InvalidCanvas(canvas.widthPx, canvas.heightPx))
    if (assets.static.isBlank()) add(TextBubbleValidationError.BlankStaticAsset)
    with(nineSlice) {
        // Each side must be non-negative, and two opposing sides together must leave at least one
        // pixel of canvas: on a 100-pixel-wide canvas, left 40 plus right 60 equals 100 and is
        // rejected, while 40 plus 59 passes. The check reads canvas even when the canvas itself is
        // invalid, so a zero-width canvas also raises this error.
        if (minOf(leftPx, topPx, rightPx, bottomPx) < 0 || leftPx + rightPx >= canvas.widthPx || topPx + bottomPx >= canvas.heightPx) {
            add(TextBubbleValidationError.InvalidNineSlice)
        }
    }
    with(contentInsets) {
        // The same rule as the nine-slice is applied separately, so both errors can appear
        // together.
        if (minOf(leftPx, topPx, rightPx, bottomPx) < 0 || leftPx + rightPx >= canvas.widthPx || topPx + bottomPx >= canvas.heightPx) {
            add(TextBubbleValidationError.InvalidContentInsets)
        }
    }
    // Each out-of-range opacity adds its own entry, so two bad values give two errors; NaN is not
    // in 0..1 and is reported too.
    listOfNotNull(textStyle?.opacity, bubbleStyle?.opacity).filter { it !in 0f..1f }.forEach {
        add(TextBubbleValidationError.InvalidOpacity(it))
    }
    // The range is inclusive: 1 and 1000 pass, while 0 and 1001 are reported.
    textStyle?.fontWeight?.takeIf { it !in 1..1000 }?.let { add(TextBubbleValidationError.InvalidFontWeight(it)) }
    // Zero passes; only negative counts are reported.
    animation?.loopCount?.takeIf { it < 0 }?.let { add(TextBubbleValidationError.InvalidLoopCount(it)) }
}
