/*
 * Shows composable content in a popup placed against its anchor's bounds. AnchoredPopup hands
 * Popup a position provider built from the alignment and offset. Compose calls that provider with
 * the anchor rectangle, the popup's measured size and the layout direction. The provider picks a
 * base corner from the alignment and then adds the fixed offset. Start and End sides follow the
 * layout direction, but vertical placement does not.
 */
package com.yy.myuko.core.ui.foundation.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

/**
 * 锚定弹层封装，基于 [Popup]，按 [alignment] 相对锚点区域定位弹层，并叠加额外偏移。
 *
 * @param alignment 以目标区域哪个方向为参考定位气泡（见 [Alignment] 的常量）。
 * @param offset 参考点的偏移量；向右为正数，向左为负数；向下为正数，向上为负数。
 * @param onDismiss 弹窗请求关闭时的回调，可为 `null`。
 */
@Composable
fun AnchoredPopup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset.Zero,
    onDismiss: (() -> Unit)? = null,
    properties: PopupProperties = PopupProperties(),
    content: @Composable () -> Unit,
) {
    Popup(
        popupPositionProvider = AnchoredPopupPositionProvider(alignment, offset),
        onDismissRequest = onDismiss,
        properties = properties,
        content = content,
    )
}

/**
 * [AnchoredPopup] 默认的弹窗定位提供者，以锚定成员为基准定位，并支持额外的偏移。
 */
private class AnchoredPopupPositionProvider(
    private val alignment: Alignment,
    private val offset: IntOffset,
) : PopupPositionProvider {

    private fun calculateBasePosition(
        anchor: IntRect,
        windowContent: IntSize,
        alignment: Alignment,
        layoutDirection: LayoutDirection,
    ): IntOffset {
        // Start aligns the popup's start edge with the anchor's start edge, and End aligns the two
        // end edges, with sides swapped in right-to-left layouts; an alignment outside the nine
        // constants falls back to the anchor's left edge.
        val x: Int = when (alignment) {
            Alignment.TopStart, Alignment.CenterStart, Alignment.BottomStart -> {
                if (layoutDirection == LayoutDirection.Ltr) anchor.left
                else anchor.right - windowContent.width
            }

            Alignment.TopEnd, Alignment.CenterEnd, Alignment.BottomEnd -> {
                if (layoutDirection == LayoutDirection.Ltr) anchor.right - windowContent.width
                else anchor.left
            }

            Alignment.TopCenter, Alignment.Center, Alignment.BottomCenter -> {
                // Centers the popup on the anchor: anchor left 100, width 200 and popup width 80
                // give 100 + (200 - 80) / 2 = 160; a wider popup gives a negative difference and
                // overhangs both sides equally.
                anchor.left + (anchor.width - windowContent.width) / 2
            }

            else -> anchor.left
        }

        val y: Int = when (alignment) {
            // 下边
            Alignment.BottomStart, Alignment.BottomCenter, Alignment.BottomEnd -> {
                // The popup's top edge sits on the anchor's bottom edge, so it opens below.
                anchor.bottom
            }

            // 中间
            Alignment.CenterStart, Alignment.Center, Alignment.CenterEnd -> {
                anchor.top + (anchor.height - windowContent.height) / 2
            }

            // 上边
            Alignment.TopStart, Alignment.TopCenter, Alignment.TopEnd -> {
                // The popup's bottom edge sits on the anchor's top edge, so it opens above.
                anchor.top - windowContent.height
            }

            else -> anchor.top - windowContent.height
        }

        return IntOffset(x, y)
    }

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // The offset is added after direction handling, so a positive x moves right even in
        // right-to-left layouts.
        return calculateBasePosition(
            anchor = anchorBounds,
            windowContent = popupContentSize,
            alignment = alignment,
            layoutDirection = layoutDirection,
        ) + offset
    }
}
