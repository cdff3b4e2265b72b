/*
 * A fixed 128×72dp cover (16:9) with rounded `mediumSmall` corners. It stacks the image, an
 * optional caption strip along the bottom and an optional "已下架" tag at the top start. In a Box,
 * later children draw on top, so the overlays sit above the image.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage

/**
 * 列表项的横版封面，底部叠一行说明（[videoTitle]，如集数或更新状态）；[showOfflineTag] 时左上角标“已下架”。
 */
@Composable
fun VideoThumbnail(
    imageUrl: String,
    videoTitle: String = "",
    showOfflineTag: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The fixed size comes after the caller's modifier, and the clip before the background, so the
    // placeholder colour also follows the rounded shape.
    Box(
        modifier = modifier
            .size(width = 128.dp, height = 72.dp)
            .clip(MyukoTheme.shapes.mediumSmall)
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer),
    ) {
        // A blank URL is passed as a null model rather than an empty string. The container colour
        // behind it stays visible wherever no image is drawn.
        AsyncImage(
            model = imageUrl.takeIf { it.isNotBlank() },
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // A blank caption draws nothing. Otherwise a full-width masked strip holds one line of
        // white text, ellipsized by `SingleText`.
        if (videoTitle.isNotBlank()) {
            SingleText(
                text = videoTitle,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(MyukoTheme.colorScheme.bgColorMask)
                    .padding(horizontal = MyukoTheme.paddings.small),
                style = MyukoTheme.typography.bodySmall,
                color = Color.White,
            )
        }
        // The tag wraps only its text, with its own mask background in the `small` shape, so it
        // does not span the cover's width.
        if (showOfflineTag) {
            SingleText(
                text = "已下架",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .background(MyukoTheme.colorScheme.bgColorMask, MyukoTheme.shapes.small)
                    .padding(horizontal = MyukoTheme.paddings.small),
                style = MyukoTheme.typography.bodySmall,
                color = Color.White,
            )
        }
    }
}
