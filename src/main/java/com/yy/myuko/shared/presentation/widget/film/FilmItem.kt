/*
 * Draws a film card: a clickable cover clipped to a shape, an overlay slot on top of it, and
 * optional title and label lines below. The FilmUiModel overload works out the size, the label
 * text and the click behaviour, then hands these to the base FilmItem. When a container-transform
 * token exists for the film id, it applies a shared container transform to the whole card and
 * navigates to EpisodeRouter on click. Without a token it reports FilmItemEvent.Clicked instead.
 * Its overlay is a FilmStack, which places three rows in the cover's corners over an optional
 * bottom gradient.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import com.yy.myuko.core.ui.foundation.animate.sharedContainerTransform
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.navigation.LocalNavigator
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.rememberContainerTransformToken
import com.yy.myuko.shared.presentation.navigation.EpisodeRouter
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * 影视项目组件的主要输入参数。
 *
 * @property modifier 外部透传的 Modifier。
 * @property imageUrl 封面图地址。
 * @property title 主标题。
 * @property label 次级文本（可选）。
 * @property shape 封面裁切形状。
 * @property titleColor 标题文字颜色。
 * @property labelColor 次级文本颜色。
 * @property onClick 点击回调。
 * @property content 覆盖在封面上的附加内容（可选）。
 */
@Composable
fun FilmItem(
    modifier: Modifier = Modifier,
    imageUrl: String,
    title: String? = null,
    label: String? = null,
    shape: Shape = MyukoTheme.shapes.smallMedium,
    titleColor: Color = Color.Unspecified,
    labelColor: Color = Color.Unspecified,
    onClick: () -> Unit = remember { {} },
    content: @Composable () -> Unit = {},
) {
    // The caller's modifier goes to the cover Box rather than this Column, so size limits only
    // constrain the cover and the text lines size themselves below it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only the cover responds to taps, not the text below it, and a null indication means no
        // ripple is shown.
        Box(
            modifier = modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, enabled = true, onClick = onClick
                )
                .clip(shape), contentAlignment = Alignment.TopStart
        ) {
            // Inspection mode (IDE previews) shows a plain gray box instead of loading the image
            // from the network.
            if (LocalInspectionMode.current) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Gray)
                )
            } else {
                // Crop scales the image to fill the box and trims the overflow, so any cover
                // matches the box's aspect ratio; the gray background shows until the image loads.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Gray),
                    contentScale = ContentScale.Crop
                )
            }
            // Drawn after the image so the overlay sits on top of it.
            content()
        }

        // The gap appears if either line follows, e.g. a null title with label "EP 12" still gets
        // the spacer above the label.
        if (title != null || label != null) {
            Spacer(modifier = Modifier.height(MyukoTheme.paddings.extraSmall))
        }

        if (title != null) {
            // MiddleEllipsis keeps the start and end of a long title and cuts out its middle.
            SingleText(
                text = title,
                color = titleColor,
                style = MyukoTheme.typography.bodyMedium,
                overflow = TextOverflow.MiddleEllipsis
            )
        }

        if (label != null) {
            SingleText(
                text = label,
                color = labelColor,
                style = MyukoTheme.typography.labelLarge
            )
        }
    }
}


/**
 * 影视条目（FilmUiModel）风格化的封装。
 *
 * @param size 指定的宽高，null 时填满可用宽度并保持 3:4 比例。
 * @param film 影片展示数据。
 * @param showTitle 是否显示标题。
 * @param showStatus 是否显示集数信息。
 * @param showBadge 是否显示右上角媒体标签。
 * @param startSlot 左上角附加内容。
 * @param endSlot 底部附加内容。
 * @param onEvent 事件回调，暴露点击事件。
 */
@Composable
fun FilmItem(
    size: DpSize? = null,
    film: FilmUiModel,
    showTitle: Boolean = true,
    showStatus: Boolean = true,
    showBadge: Boolean = true,
    startSlot: (@Composable () -> Unit)? = null,
    endSlot: (@Composable () -> Unit)? = null,
    onEvent: (FilmItemEvent) -> Unit = remember { { _: FilmItemEvent -> } },
) {
    // The label is the status text only when showStatus is true and the text has content; a blank
    // value like "  " becomes null, so no label line is drawn.
    val string = if (showStatus && film.episodeStatusText.isNotBlank()) film.episodeStatusText
    else null
    // The token is keyed on film.id and may be null, which switches the card to the event-only
    // path below.
    val containerTransformToken = rememberContainerTransformToken(film.id)
    // The navigator is only read when a token exists; otherwise it stays null, which also forces
    // the event path.
    val navigator = if (containerTransformToken != null) LocalNavigator.current else null
    // The outer Box gets only the width, so it grows to fit the cover plus the text lines; the
    // shared transform therefore wraps the whole card, text included.
    Box(
        Modifier
            .then(if (size != null) Modifier.width(size.width) else Modifier)
            .then(
                if (containerTransformToken != null) {
                    Modifier.sharedContainerTransform(containerTransformToken)
                } else {
                    Modifier
                }
            ), contentAlignment = Alignment.TopStart
    ) {
        // With a size, the cover is exactly that size. Without one, it fills the width at
        // aspectRatio 0.75 (width/height), e.g. a 120dp width gives a 160dp tall cover.
        FilmItem(
            modifier = if (size != null) Modifier.size(size) else
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.75f), // 3:4 ratio
            imageUrl = film.coverUrl,
            title = if (showTitle) film.title else null,
            label = string,
            onClick = remember(navigator, containerTransformToken, film, onEvent) {
                {
                    // Both values must be present to navigate; EpisodeRouter carries the token and
                    // cover URL so the next screen can match this card's transform.
                    if (navigator != null && containerTransformToken != null) {
                        navigator.navigate(
                            EpisodeRouter(
                                videoId = film.id,
                                transitionKey = containerTransformToken,
                                coverUrl = film.coverUrl,
                            )
                        )
                    } else {
                        // Without navigation, the caller receives the film id through the event
                        // callback.
                        onEvent(FilmItemEvent.Clicked(film.id))
                    }

                }
            }, content = {
                FilmStack(start = {
                    startSlot?.invoke()
                }, middle = {
                    if (showBadge) VideoBadge(film.badgeTag)
                }, end = {
                    endSlot?.invoke()
                })
            })
    }
}

/**
 * 封面上的叠加层：左上角、右上角与底部三个区域。
 *
 * @param showGradient 是否在底部绘制渐变暗色遮罩。
 * @param start 左上角内容。
 * @param middle 右上角内容。
 * @param horizontalArrangement 底部行的水平排列方式。
 * @param end 底部内容。
 */
@Composable
fun FilmStack(
    showGradient: Boolean = true,
    start: @Composable RowScope.() -> Unit = {},
    middle: @Composable RowScope.() -> Unit = {},
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    end: @Composable RowScope.() -> Unit = {},
) {
    // The gradient stays transparent for the top 60% of the cover, then darkens to 80%-opaque
    // black at the bottom edge, behind the bottom row.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (showGradient) {
                    Modifier.background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.6f to Color.Transparent,
                            1f to Color.Black.copy(alpha = 0.8f)
                        )
                    )
                } else {
                    Modifier
                }
            ), contentAlignment = Alignment.TopStart
    ) {
        // Each row wraps its content and is pinned to its own corner; later rows draw over earlier
        // ones if they overlap.
        Row(modifier = Modifier.align(Alignment.TopStart)) {
            start()
        }
        Row(modifier = Modifier.align(Alignment.TopEnd)) {
            middle()
        }
        // The bottom row fills the full width so that horizontalArrangement has room to take
        // effect.
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth(),
            horizontalArrangement = horizontalArrangement
        ) {
            end()
        }
    }
}
