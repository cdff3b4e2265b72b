/*
 * A circular avatar, `size` dp across (default 40), on the secondary container colour. It loads
 * the image from `avatarUrl`, or shows the Material person icon when the URL is blank.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage

/**
 * 圆形用户头像，边长 [size] dp；[avatarUrl] 为空时显示默认人像图标。
 */
@Composable
fun UserAvatar(
    avatarUrl: String,
    size: Int = 40,
    modifier: Modifier = Modifier,
) {
    // `clip` comes before `background`, so both the backdrop and the image are cut to the circle.
    Box(
        modifier = modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        // `isNotBlank` also treats whitespace-only URLs as missing. `ContentScale.Crop` fills the
        // circle without distorting the picture.
        if (avatarUrl.isNotBlank()) {
            AsyncImage(
                model = avatarUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The icon is centred by `contentAlignment` and keeps its own default size, whatever
            // the avatar's size is.
            Icon(Icons.Default.Person, contentDescription = null, tint = MyukoTheme.colorScheme.textAndIconColorSecondary)
        }
    }
}
