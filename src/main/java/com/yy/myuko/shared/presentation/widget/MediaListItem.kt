/*
 * Building blocks for horizontal media rows: a full-width clickable row with leading and content
 * slots, and two thumbnails. The thumbnails share one default size, clip shape and background, so
 * a cover and an icon tile line up in the same list.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage

/**
 * 横向媒体列表项：可选的前置区（如编辑态的勾选框）后接内容（封面与文字）。整行可点击。
 */
@Composable
fun HorizontalMediaListItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leading: @Composable RowScope.() -> Unit = {},
    content: @Composable RowScope.() -> Unit,
) {
    // fillMaxWidth and clickable come after the caller's modifier, so the whole row, leading slot
    // included, is one tap target. The default leading emits nothing, so no gap is added before
    // content.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading()
        content()
    }
}

/** 横向列表项封面的默认尺寸：宽 100dp，16:9。 */
private val DefaultThumbnailModifier = Modifier.width(100.dp).aspectRatio(16f / 9f)

/**
 * 横向列表项的封面：[coverUrl] 的图片，右上角标清晰度 [quality]，右下角标 [subtitle]（如视频数）。
 * 无障碍描述取 [contentDescription]，其次 [title]、[mediaTitle]。
 */
@Composable
fun HorizontalMediaThumbnail(
    coverUrl: String,
    modifier: Modifier = DefaultThumbnailModifier,
    title: String? = null,
    subtitle: String? = null,
    mediaTitle: String? = null,
    quality: String? = null,
    contentDescription: String? = null,
) {
    // Passing any modifier replaces the default 100 dp 16:9 size, so such a modifier must set the
    // size itself. The clip comes before the background, so both the fill and the image follow the
    // rounded shape.
    Box(
        modifier = modifier
            .clip(MyukoTheme.shapes.mediumSmall)
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer),
    ) {
        // Blank or whitespace-only URLs become null here. The description falls back in turn: with
        // contentDescription null and title "A", the image is described as "A".
        AsyncImage(
            model = coverUrl.takeIf { it.isNotBlank() },
            contentDescription = contentDescription ?: title ?: mediaTitle,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The badge is drawn after the image, so it sits on top. It appears for any non-null
        // value, including an empty string.
        if (quality != null) {
            SingleText(
                text = quality,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(MyukoTheme.colorScheme.bgColorMask, MyukoTheme.shapes.small)
                    .padding(horizontal = MyukoTheme.paddings.small),
                style = MyukoTheme.typography.labelSmall,
                color = Color.White,
            )
        }
        if (subtitle != null) {
            // Unlike the quality badge, this label has no mask background, only padding, so it
            // sits straight on the image.
            SingleText(
                text = subtitle,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(MyukoTheme.paddings.small),
                style = MyukoTheme.typography.labelSmall,
                color = Color.White,
            )
        }
    }
}

/**
 * 与封面同尺寸的图标块（如“缓存更多集数”的加号）。
 */
@Composable
fun HorizontalMediaThumbnail(
    imageVector: ImageVector,
    modifier: Modifier = DefaultThumbnailModifier,
) {
    // Same default size, clip and background as the cover thumbnail, with the icon centred.
    Box(
        modifier = modifier
            .clip(MyukoTheme.shapes.mediumSmall)
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = null,
            tint = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
    }
}
