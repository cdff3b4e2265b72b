/*
 * Skin-aware UI helpers that each read the current skin configuration from LocalSkinsConfig and
 * pass it through isSkinsApplicable before touching any skin value. When the check passes and the
 * config holds a URL, the image is loaded through the loader in LocalSkinsImageLoader. Otherwise
 * the caller's fallback composable or colour is used. The two Modifier extensions use composed so
 * they can read these composition locals and create a painter for each element they are applied
 * to.
 */
package com.yy.myuko.business.skins.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.rememberAsyncImagePainter

/**
 * 皮肤感知的加载指示器
 *
 * 根据皮肤配置显示自定义加载图标或回退内容。
 * 当皮肤配置中存在 loadingIcon 时，在品牌色环形进度条中央显示皮肤图片；
 * 否则显示 fallback。
 *
 * @param size 图标尺寸
 * @param ringSize 环形进度条尺寸
 * @param strokeWidth 进度条线宽
 * @param fallback 无皮肤时的回退内容
 */
@Composable
fun SkinsAwareLoadingIndicator(
    size: Dp = 60.dp,
    ringSize: Dp = size + 20.dp,
    strokeWidth: Dp = 4.dp,
    color: Color = Color.Unspecified,
    fallback: @Composable () -> Unit,
) {
    val skinsConfig = LocalSkinsConfig.current
    // Both the applicability check and a non-null player section are required, so a missing player
    // section also leads to the fallback.
    val loadingIcon = if (isSkinsApplicable(skinsConfig)) skinsConfig.player?.loadingIcon else null

    if (loadingIcon != null) {
        // The ring always takes the theme brand colour, so the color parameter has no effect on
        // this branch.
        val activeColor = MyukoTheme.colorScheme.brandColor
        Box(
            modifier = Modifier.size(ringSize),
            contentAlignment = Alignment.Center,
        ) {
            // The ring fills the full ringSize and the icon is centred inside it at the smaller
            // size, so the default 60dp icon leaves a 10dp margin on each side of an 80dp ring.
            RingProgressIndicator(
                modifier = Modifier.size(ringSize),
                color = activeColor,
                strokeWidth = strokeWidth,
                trackColor = Color.Transparent,
            )

            AsyncImage(
                model = loadingIcon,
                contentDescription = null,
                modifier = Modifier.size(size),
                imageLoader = LocalSkinsImageLoader.current,
                contentScale = ContentScale.Fit,
            )
        }
    } else {
        fallback()
    }
}

/**
 * 皮肤感知的导航图标
 *
 * 根据皮肤配置替换底部导航项的图标。
 * - selected=true: 使用 selectedIconUrl（若不存在则回退到 iconUrl）
 * - selected=false: 使用 iconUrl
 * - 无皮肤时回退到默认图标
 *
 * @param itemId 导航项 ID
 * @param selected 是否选中状态
 * @param modifier 修饰符
 * @param contentDescription 无障碍描述
 * @param fallbackIcon 无皮肤时的默认图标
 */
@Composable
fun SkinsAwareNavigationIcon(
    itemId: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    fallbackIcon: @Composable () -> Unit,
) {
    val skinsConfig = LocalSkinsConfig.current
    val iconUrl = if (isSkinsApplicable(skinsConfig)) {
        // find returns the first item whose itemId matches, so if ids are duplicated the first one
        // wins. An unknown itemId yields null and shows fallbackIcon.
        val item = skinsConfig.bottomBar.navigationItems.find { it.itemId == itemId }
        if (item != null) {
            // For example, a selected item with a null selectedIconUrl and iconUrl "a" shows "a".
            // An item whose iconUrl is also null still falls back to fallbackIcon.
            if (selected) item.selectedIconUrl ?: item.iconUrl else item.iconUrl
        } else null
    } else null
    val imageLoader = LocalSkinsImageLoader.current
    if (iconUrl != null) {
        AsyncImage(
            model = iconUrl,
            contentDescription = contentDescription,
            modifier = modifier,
            imageLoader = imageLoader,
            contentScale = ContentScale.Fit,
        )
    } else {
        fallbackIcon()
    }
}

/**
 * 皮肤背景修饰符
 *
 * 当 SkinsConfig 中存在对应背景 URL 时，使用异步加载的图片 Painter 绘制为背景；
 * 无皮肤或 URL 为 null 时回退到 Modifier.background(color)。
 *
 * @param color 无皮肤时使用的默认颜色
 * @param contentScale 图片缩放模式
 * @param getUrl 从 SkinsConfig 中获取背景 URL 的函数
 */
fun Modifier.skinsBackground(
    color: Color,
    contentScale: ContentScale = ContentScale.FillBounds,
    alignment: Alignment = Alignment.Center,
    sizeToIntrinsics: Boolean = true,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    getUrl: (SkinsConfig) -> String?,
): Modifier = composed {
    val skinsConfig = LocalSkinsConfig.current
    val url = if (isSkinsApplicable(skinsConfig)) getUrl(skinsConfig) else null
    if (url != null) {
        val painter = rememberSkinsImagePainter(url, contentScale)
        // clipToBounds comes before paint so that scales which overflow the element, such as
        // cropping, cannot draw outside its bounds.
        clipToBounds().paint(painter, sizeToIntrinsics, alignment, contentScale, alpha, colorFilter)
    } else {
        background(color)
    }
}

/**
 * 从皮肤配置获取进度条拖动指示器 URL
 */
@Composable
fun skinsProgressThumbUrl(): String? {
    val config = LocalSkinsConfig.current
    // Returns null when skins do not apply or the config has no player section.
    return if (isSkinsApplicable(config)) config.player?.progressThumb else null
}

/**
 * 旋转背景修饰符
 *
 * 皮肤适用时，按指定角度围绕中心旋转绘制背景图片（绘制尺寸宽高互换）；
 * 否则回退到 Modifier.background(color)。
 *
 * @param color 无皮肤时使用的默认颜色
 * @param rotation 旋转角度（度）
 * @param contentScale 图片缩放模式
 * @param getUrl 从 SkinsConfig 中获取背景 URL 的函数
 */
fun Modifier.skinsRotatedBackground(
    color: Color,
    rotation: Float,
    contentScale: ContentScale = ContentScale.FillBounds,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    getUrl: (SkinsConfig) -> String?,
): Modifier = composed {
    val skinsConfig = LocalSkinsConfig.current
    val url = if (isSkinsApplicable(skinsConfig)) getUrl(skinsConfig) else null
    if (url != null) {
        // This branch runs only when skins apply and getUrl returns a URL; otherwise the colour
        // is used.
        val painter = rememberSkinsImagePainter(url, contentScale)
        drawBehind {
            val pivot = center
            val canvasCtx = drawContext
            // The draw context size is saved so it can be put back in the finally block even if
            // drawing throws.
            val savedSize = canvasCtx.size

            // The canvas save is paired with the restore in the outer finally block, which undoes
            // the rotation for any later drawing.
            canvasCtx.canvas.save()
            try {
                canvasCtx.transform.rotate(rotation, pivot)
                val srcW = size.width
                val srcH = size.height
                // 以宽高互换的尺寸绘制，并平移使其中心与画布中心重合
                val dx = (srcW - srcH) / 2f
                val dy = (srcH - srcW) / 2f
                canvasCtx.transform.translate(dx, dy)
                try {
                    // The swapped size makes a 90° or 270° rotation fill the area. At other angles
                    // the image keeps the swapped size and corners may be uncovered.
                    with(painter) { draw(Size(srcH, srcW), alpha, colorFilter) }
                } finally {
                    // This undoes the translation even when painter.draw throws, before the outer
                    // restore undoes the rotation.
                    canvasCtx.transform.translate(-dx, -dy)
                }
            } finally {
                canvasCtx.canvas.restore()
                // The size is restored after the canvas, which puts back the dimensions seen by
                // code drawing after this block.
                canvasCtx.size = savedSize
            }
        }
    } else {
        background(color)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// 内部组件
// ─────────────────────────────────────────────────────────────────────────────

/**
 * 私有辅助：使用皮肤 ImageLoader 为皮肤 URL 创建 Painter
 */
@Composable
private fun rememberSkinsImagePainter(
    url: String?,
    contentScale: ContentScale = ContentScale.FillBounds,
): Painter = rememberAsyncImagePainter(
    model = url,
    imageLoader = LocalSkinsImageLoader.current,
    contentScale = contentScale,
)
