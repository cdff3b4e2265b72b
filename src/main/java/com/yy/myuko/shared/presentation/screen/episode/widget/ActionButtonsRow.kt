/*
 * Draws a row of icon-and-label action buttons for an episode screen: like, feedback, favorite and
 * download, where like and favorite appear only when showLikeAndCollect is true. ActionButtonsRow
 * picks each icon from the caller's liked and collected flags. It builds labels by passing counts
 * through formatActionCount and falls back to a fixed word when that returns an empty string. Each
 * button is drawn by the private ActionButton, which forwards taps to the caller's callback.
 * Selection state and counts are owned by the caller, so the row only reflects them and holds no
 * state of its own.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.lang.extension.toTenThousandString
import com.yy.myuko.core.lang.math.RoundingMode
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Collection
import com.yy.myuko.shared.presentation.res.icon.Collection1
import com.yy.myuko.shared.presentation.res.icon.Download
import com.yy.myuko.shared.presentation.res.icon.Feedback
import com.yy.myuko.shared.presentation.res.icon.Like
import com.yy.myuko.shared.presentation.res.icon.Like1
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * 行为按钮行：点赞 / 反馈 / 收藏 / 下载
 *
 * 视觉：
 * - 数字使用 `万` 缩写格式（例如 13761 → 1.3万）
 */
@Composable
private fun ActionButton(
    imageVector: ImageVector,
    label: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    activeColor: Color = MyukoTheme.colorScheme.brandColor,
    inactiveColor: Color = MyukoTheme.colorScheme.textAndIconColorPrimary,
    onClick: () -> Unit,
) {
    // The whole column is the tap target. indication = null turns off the visual press feedback,
    // and the remembered interaction source keeps one instance across recompositions.
    Column(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
            onClick = onClick
        ),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the icon tint follows selection; the label keeps the primary text colour.
        // contentDescription reuses the label, so a counted button is announced as its number, for
        // example "1.3万".
        Icon(
            imageVector = imageVector,
            contentDescription = label,
            modifier = Modifier.size(18.dp),
            tint = if (selected) activeColor else inactiveColor
        )
        SingleText(
            text = label,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            style = MyukoTheme.typography.labelLarge,
        )
    }
}

/**
 * Every visible button gets weight 1f, so four buttons each take a quarter of the width, and
 * feedback and download split it in half when showLikeAndCollect is false.
 */
@Composable
fun ActionButtonsRow(
    onLikeClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier,
    liked: Boolean = false,
    collected: Boolean = false,
    likeCount: Int = 0,
    collectCount: Int = 0,
    downloadCount: Int = 0,
    showLikeAndCollect: Boolean = true,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = MyukoTheme.paddings.extraSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 点赞
        if (showLikeAndCollect) {
            // The liked flag drives both the icon choice here and the tint through selected below.
            val likeIcon = if (liked) AppIcons.Like1 else AppIcons.Like
            // A liked count of 0 gives an empty string, so the label becomes the word "点赞"
            // instead.
            val likeLabel = formatActionCount(likeCount).ifEmpty { "点赞" }
            ActionButton(
                likeIcon,
                label = likeLabel,
                modifier = Modifier.weight(1f),
                selected = liked,
                onClick = onLikeClick
            )
        }
        // Feedback has no selected flag or count, so it always shows the inactive tint and its
        // fixed word.
        ActionButton(
            AppIcons.Feedback,
            label = "反馈",
            modifier = Modifier.weight(1f),
            onClick = onFeedbackClick
        )

        // 收藏
        if (showLikeAndCollect) {
            // Here the true case takes Collection and the false case takes Collection1, the
            // opposite suffix order from the like icons.
            val collectIcon = if (collected) AppIcons.Collection else AppIcons.Collection1
            val collectLabel = formatActionCount(collectCount).ifEmpty { "收藏" }
            // Favorite passes collectColor as its active tint instead of the default brand colour.
            val collectColor = MyukoTheme.colorScheme.collectColor
            ActionButton(
                collectIcon,
                label = collectLabel,
                modifier = Modifier.weight(1f),
                selected = collected,
                activeColor = collectColor,
                onClick = onFavoriteClick
            )
        }

        // Download shows a count but never a selected state, so its icon always uses the inactive
        // tint.
        ActionButton(
            AppIcons.Download,
            label = formatActionCount(downloadCount).ifEmpty { "下载" },
            modifier = Modifier.weight(1f),
            onClick = onDownloadClick
        )
    }
}

/**
 * 将原始数字格式化为人类可读的短字符串（如 13761 → "1.3万"）。
 * 小于等于 0 返回空字符串，让 Label 退回文字模式。
 */
private fun formatActionCount(count: Int): String = when {
    // Zero and negative counts return "", which the ifEmpty calls in the row replace with a word
    // label.
    count <= 0 -> ""
    // From 10,000 up, the count goes through toTenThousandString with RoundingMode.Floor(1), and
    // any trailing ".0" is removed before "万" is appended. Below 10,000 the plain number is
    // returned, so 9999 gives "9999".
    count >= 10_000 -> "${count.toTenThousandString(RoundingMode.Floor(1)).removeSuffix(".0")}万"
    else -> count.toString()
}
