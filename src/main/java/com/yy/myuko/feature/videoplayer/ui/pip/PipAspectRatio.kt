/*
 * Holds the width and height pair that sets the PiP window ratio; a pair is valid only when both
 * sides are positive.
 */
package com.yy.myuko.feature.videoplayer.ui.pip

import androidx.compose.ui.geometry.Rect

/**
 * 画中画窗口宽高比容器，仅持有 [width] / [height] 两个整数。
 */
data class PipAspectRatio(
    val width: Int,
    val height: Int,
) {
    /**
     * 宽高比数值（width / height）。
     *
     * 注意：Android 端会把这个值裁剪到 `[1/2.39, 2.39]`，
     * 因此不要直接拿它做精确比较。
     */
    val value: Float
        get() = width.toFloat() / height.toFloat()

    val isValid: Boolean
        get() = width > 0 && height > 0

    companion object {
        val Default: PipAspectRatio = PipAspectRatio(16, 9)

        /**
         * The edges are subtracted and then truncated, so a rect 0.8 wide gives width 0 and null
         * is returned.
         */
        fun fromRect(rect: Rect): PipAspectRatio? {
            val width = (rect.right - rect.left).toInt()
            val height = (rect.bottom - rect.top).toInt()
            return PipAspectRatio(width, height).takeIf { it.isValid }
        }
    }
}
