package com.yy.myuko.feature.textbubble.model

import kotlinx.serialization.Serializable

/**
 * A text bubble's skin as the bubble-skin catalog serves it: a nine-slice picture of
 * [canvas] pixels (drawn at [assetScale] pixels per dp), the insets the text keeps inside it, and
 * optional text style, animation and bubble style.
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
    val bubbleStyle: TextBubbleBubbleStyle? = null,
)

/** The picture's size in pixels. */
@Serializable
data class TextBubbleCanvas(val widthPx: Int, val heightPx: Int)

/** File names of the static picture and the optional animated WebP, relative to the style's base URL. */
@Serializable
data class TextBubbleAssets(val static: String, val animated: String? = null)

/** The stretch borders of the picture, in pixels. */
@Serializable
data class TextBubbleNineSlice(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** The space the text keeps from the picture's edges, in pixels. */
@Serializable
data class TextBubbleContentInsets(val leftPx: Int, val topPx: Int, val rightPx: Int, val bottomPx: Int)

@Serializable
enum class TextBubbleAlignment { Start, Center, End }

/** The text's outline. */
@Serializable
data class TextBubbleStroke(val color: String, val widthPx: Float)

/** The text's shadow. */
@Serializable
data class TextBubbleShadow(val color: String, val offsetXPx: Float = 0f, val offsetYPx: Float = 0f, val blurRadiusPx: Float = 0f)

/** How the skin styles the text; unset fields keep the caller's style. */
@Serializable
data class TextBubbleTextStyle(
    val color: String? = null,
    val opacity: Float? = null,
    val fontWeight: Int? = null,
    val italic: Boolean = false,
    val letterSpacingEm: Float? = null,
    val lineHeightMultiplier: Float? = null,
    val alignment: TextBubbleAlignment? = null,
    val stroke: TextBubbleStroke? = null,
    val shadow: TextBubbleShadow? = null,
)

/** Whether the animated picture stops on its last frame (true) or falls back to the static one. */
@Serializable
data class TextBubbleAnimation(val holdFrame: Boolean = true)

/** The picture's opacity and whether it is drawn mirrored. */
@Serializable
data class TextBubbleBubbleStyle(val opacity: Float? = null, val mirror: Boolean? = null)

/**
 * What makes the skin unusable, empty when it is fine: a non-positive size or scale, or stretch
 * borders or insets that do not fit the canvas.
 */
fun TextBubbleSkin.validate(): List<String> = buildList {
    if (canvas.widthPx <= 0 || canvas.heightPx <= 0) add("canvas must be positive")
    if (assetScale <= 0f) add("assetScale must be positive")
    if (assets.static.isBlank()) add("assets.static is required")
    if (nineSlice.left < 0 || nineSlice.top < 0 || nineSlice.right < 0 || nineSlice.bottom < 0) {
        add("nineSlice must not be negative")
    }
    if (nineSlice.left + nineSlice.right >= canvas.widthPx || nineSlice.top + nineSlice.bottom >= canvas.heightPx) {
        add("nineSlice must leave a stretchable centre")
    }
    if (contentInsets.leftPx + contentInsets.rightPx >= canvas.widthPx ||
        contentInsets.topPx + contentInsets.bottomPx >= canvas.heightPx
    ) {
        add("contentInsets must fit the canvas")
    }
}
