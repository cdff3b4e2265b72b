/*
 * Shows a slider-puzzle check: a background image with a puzzle piece drawn over it, and a track
 * whose round thumb the user drags to the right. A drag moves sliderXPx in display pixels, and the
 * piece follows it. On release, the position is turned back into source-image pixels through
 * scaleX and passed to onSubmit together with the captchaId. The image box's onSizeChanged stores
 * the displayed size, and that size drives the scale factors and every clamp. In every state
 * except idle, dragging is turned off and the piece is placed from state.x.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.foundation.widgets.LocalImageLoader
import com.yy.myuko.core.ui.foundation.widgets.rememberAsyncImagePainter
import com.yy.myuko.shared.domain.challenge.CaptchaUiState
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ChallengeSuccess
import com.yy.myuko.shared.presentation.res.icon.Close
import com.yy.myuko.shared.presentation.res.icon.DoubleArrows
import com.yy.myuko.shared.presentation.res.icon.ImagePlaceholder

/**
 * Takes the challenge currently on show. onDismiss is called straight from the close button in
 * every state. onSubmit receives the captcha id and an x position in source-image pixels, and it
 * only fires after a drag in the idle state.
 */
@Composable
fun SliderCaptchaDialog(
    state: CaptchaUiState.ShowingChallenge,
    onDismiss: () -> Unit,
    onSubmit: (String, Int) -> Unit,
) {
    val density = LocalDensity.current
    val loader = LocalImageLoader.current
    // Both painters use the same loader. Their intrinsicSize is compared with Size.Unspecified
    // further down, which is treated as "image size not known yet", and each size fallback depends
    // on that check.
    val bgPainter = rememberAsyncImagePainter(state.backgroundImage, loader)
    val sliderPainter = rememberAsyncImagePainter(state.sliderImage, loader)
    val bgSize = bgPainter.intrinsicSize
    val sliderSize = sliderPainter.intrinsicSize

    // 滑轨高度与滑块按钮宽度
    val sliderHeightDp = 36.dp
    // Used both for the width of the progress bar and for capping the thumb's offset.
    val sliderWidthDp = 28.dp

    // 背景图实际显示尺寸
    var displayedImageWidthPx by remember { mutableStateOf(0) }
    // Both stay at 0 until the first onSizeChanged. While the width is 0, both scale factors fall
    // back to 1 and the estimated piece width is 0.
    var displayedImageHeightPx by remember { mutableStateOf(0) }
    // 使用 remember 存储拖拽状态，切换验证码时重置
    var sliderXPx by remember(state.captchaId) { mutableStateOf(0f) }
    // 追踪当前是否处于拖拽状态，用于控制提示文字与进度颜色
    var isDragging by remember(state.captchaId) { mutableStateOf(false) }

    // 原图坐标与显示坐标之间的换算比例
    val bgWidth = if (bgSize != Size.Unspecified) bgSize.width else 1f
    // Converts source pixels to displayed pixels. For example, a source 320 wide shown at 640 px
    // gives scale 2, so a source sliderY of 40 is drawn at 80 px.
    val scale = if (displayedImageWidthPx > 0 && bgWidth > 0f) {
        displayedImageWidthPx / bgWidth
    } else {
        1f
    }
    // The inverse of scale. With the same 320/640 example it is 0.5, so a display x of 100 maps to
    // source x 50, and a source x of 50 maps back to 50 / 0.5 = 100 display px.
    val scaleX = if (displayedImageWidthPx > 0 && bgWidth > 0f) {
        bgWidth / displayedImageWidthPx
    } else {
        1f
    }
    // 拼图块尺寸未知时按显示宽度的 1/8 估算
    val sliderPieceWidthPx = if (sliderSize != Size.Unspecified && bgSize != Size.Unspecified && displayedImageWidthPx > 0) {
        sliderSize.width * scale
    } else {
        displayedImageWidthPx * 0.125f
    }
    val sliderPieceHeightPx = if (sliderSize != Size.Unspecified && bgSize != Size.Unspecified && displayedImageWidthPx > 0) {
        sliderSize.height * scale
    } else {
        sliderPieceWidthPx
    }

    // Keeps the piece fully inside the image. With a width of 640 and a piece of 80, x stays
    // within 0..560. When the piece is wider than the image, the upper bound floors at 0, which
    // pins x to 0.
    fun clampX(x: Float): Float =
        x.coerceIn(0f, (displayedImageWidthPx - sliderPieceWidthPx).coerceAtLeast(0f))

    BoxWithConstraints {
        // The dialog takes 85% of the available width, capped at 400dp.
        val dialogWidth = minOf(maxWidth * 0.85f, 400.dp)
        Column(
            modifier = Modifier
                .width(dialogWidth)
                .clip(MyukoTheme.shapes.mediumLarge)
                .background(MyukoTheme.colorScheme.bgColorPage)
                .background(MyukoTheme.colorScheme.bgColorContainer)
                .padding(MyukoTheme.paddings.massive),
        ) {
            // --- Header ---
            Box(modifier = Modifier.fillMaxWidth()) {
                SingleText(
                    text = "安全验证",
                    modifier = Modifier.align(Alignment.Center),
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    style = MyukoTheme.typography.titleSmall,
                )
                // Closes with no check on the state, so it also works during verifying or
                // reloading.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.CenterEnd),
                ) {
                    Icon(
                        imageVector = AppIcons.Close,
                        contentDescription = "关闭",
                        tint = MyukoTheme.colorScheme.textAndIconColorAnti,
                    )
                }
            }

            Spacer(modifier = Modifier.height(MyukoTheme.paddings.huge))

            // --- Image Area ---
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f)
                    .clip(MyukoTheme.shapes.medium) // 图片圆角
                    .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
                    .onSizeChanged { size ->
                        displayedImageWidthPx = size.width
                        // The height is only used to clamp the piece vertically. Any size change
                        // also resets the drag, so a resize in the middle of a drag sends the
                        // piece back to the left edge.
                        displayedImageHeightPx = size.height
                        // 尺寸变化时重置滑块位置
                        sliderXPx = 0f
                    },
            ) {
                // FillBounds stretches the background across the whole 2:1 box. The piece's
                // vertical position reuses the horizontal scale factor.
                AsyncImage(
                    model = state.backgroundImage,
                    contentDescription = "验证背景",
                    modifier = Modifier.fillMaxSize(),
                    placeholder = rememberVectorPainter(AppIcons.ImagePlaceholder),
                    contentScale = ContentScale.FillBounds,
                )

                // --- Sliding Piece ---
                val pieceOffsetY = (state.sliderY * scale).coerceIn(
                    0f,
                    (displayedImageHeightPx - sliderPieceHeightPx).coerceAtLeast(0f),
                )
                // Idle and reloading follow the live drag. Verifying, success and failure take
                // state.x in source pixels, convert it with scaleX and clamp it, so the piece
                // shows the position that was submitted and not the thumb.
                val pieceOffsetX = when (state) {
                    is CaptchaUiState.ShowingIdle -> sliderXPx
                    is CaptchaUiState.ShowingSucceed -> clampX(state.x / scaleX)
                    is CaptchaUiState.ShowingFail -> clampX(state.x / scaleX)
                    is CaptchaUiState.Verifying -> clampX(state.x / scaleX)
                    is CaptchaUiState.ShowingReloading -> sliderXPx
                }
                // The offset is applied in raw pixels, while the size is converted to dp through
                // the current density so that it matches the pixel-based clamps.
                Image(
                    painter = sliderPainter,
                    contentDescription = "滑块拼图",
                    modifier = Modifier
                        .offset { IntOffset(pieceOffsetX.toInt(), pieceOffsetY.toInt()) }
                        .size(
                            with(density) { sliderPieceWidthPx.toDp() },
                            with(density) { sliderPieceHeightPx.toDp() },
                        ),
                    contentScale = ContentScale.FillBounds,
                )
            }

            Spacer(modifier = Modifier.height(MyukoTheme.paddings.massive))

            // --- Active Slider ---
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sliderHeightDp)
                    .clip(RoundedCornerShape(sliderHeightDp / 2))
                    .background(MyukoTheme.colorScheme.textAndIconColorDisabled),
            ) {
                // --- Instructions ---
                val hintText = when {
                    // Result states take priority over the drag hint. The drag text is only shown
                    // while no result or verification is in progress.
                    state is CaptchaUiState.ShowingSucceed -> "验证通过"
                    state is CaptchaUiState.ShowingFail -> "验证失败"
                    state is CaptchaUiState.Verifying -> "验证中"
                    isDragging -> "释放完成验证"
                    else -> "向右拖动滑块完成拼图"
                }
                // The hint and the bar are written as lambdas so that their drawing order can be
                // swapped below.
                val hint: @Composable BoxScope.() -> Unit = {
                    SingleText(
                        text = hintText,
                        modifier = Modifier.align(Alignment.Center),
                        color = MyukoTheme.colorScheme.textAndIconColorAnti,
                        style = MyukoTheme.typography.bodyMedium,
                    )
                }
                // 已拖动部分的进度条
                val progress: @Composable BoxScope.() -> Unit = {
                    Box(
                        modifier = Modifier
                            .then(
                                if (state !is CaptchaUiState.ShowingIdle || isDragging) {
                                    // The bar covers the thumb: the offset, plus the thumb width,
                                    // plus the thumb's padding on both sides. In idle with no
                                    // drag, the bar gets no width and has no content, so nothing
                                    // of it is visible.
                                    Modifier.width(
                                        with(density) { sliderXPx.toDp() } + sliderWidthDp +
                                            MyukoTheme.paddings.extraSmall * 2,
                                    )
                                } else {
                                    Modifier
                                },
                            )
                            .height(sliderHeightDp)
                            .clip(RoundedCornerShape(sliderHeightDp / 2))
                            .background(
                                if (isDragging) {
                                    // A different colour while the finger is down. After release,
                                    // or in any result state, the regular brand colour is used.
                                    MyukoTheme.colorScheme.brandColorActive
                                } else {
                                    MyukoTheme.colorScheme.textAndIconColorBrand
                                },
                            ),
                    )
                }
                // While dragging, the bar is drawn over the hint. Otherwise the hint sits on top
                // of the bar and stays readable.
                if (isDragging) {
                    hint()
                    progress()
                } else {
                    progress()
                    hint()
                }

                // Caps the thumb at the displayed image width minus the thumb width, converted to
                // px. No lower bound is needed because sliderXPx is only ever 0 or a clampX
                // result.
                val thumbOffsetX = sliderXPx.coerceAtMost(
                    displayedImageWidthPx - with(density) { sliderWidthDp.toPx() },
                )
                Box(
                    modifier = Modifier
                        .offset { IntOffset(thumbOffsetX.toInt(), 0) }
                        .padding(MyukoTheme.paddings.extraSmall)
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .background(MyukoTheme.colorScheme.textAndIconColorAnti)
                        .then(
                            if (state is CaptchaUiState.ShowingIdle) {
                                // The keys restart gesture detection whenever the state, the scale
                                // or the sizes change, so the handlers below use current values.
                                // The drag handler is only attached in the idle state.
                                Modifier.pointerInput(state, scaleX, sliderPieceWidthPx, displayedImageWidthPx) {
                                    // On drag end, the display x is converted to source pixels and
                                    // truncated, for example 101 px × 0.5 = 50. A cancelled drag
                                    // submits nothing and leaves the piece where it stopped. Each
                                    // move is consumed and clamped through clampX.
                                    detectDragGestures(
                                        onDragStart = {
                                            isDragging = true
                                        },
                                        onDragEnd = {
                                            isDragging = false
                                            // 换算回原图坐标后提交
                                            val x = (sliderXPx * scaleX).toInt()
                                            onSubmit(state.captchaId, x)
                                        },
                                        onDragCancel = {
                                            isDragging = false
                                        },
                                        onDrag = { change, dragAmount ->
                                            change.consume()
                                            sliderXPx = clampX(sliderXPx + dragAmount.x)
                                        },
                                    )
                                }
                            } else {
                                Modifier
                            },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The success icon appears only in the succeeded state. Every other state
                    // shows the arrows.
                    Icon(
                        imageVector = if (state is CaptchaUiState.ShowingSucceed) {
                            AppIcons.ChallengeSuccess
                        } else {
                            AppIcons.DoubleArrows
                        },
                        contentDescription = "CaptchaIcon",
                        tint = MyukoTheme.colorScheme.brandColor,
                    )
                }
            }
        }
    }
}
