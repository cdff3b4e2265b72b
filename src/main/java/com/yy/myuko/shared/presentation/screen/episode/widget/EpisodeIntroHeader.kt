/*
 * Builds an episode intro header: a fixed-size cover on the left and, on the right, a title that
 * can expand, then subtitle, status and score. The raw parameters are first turned into display
 * strings, with fallbacks for blank values. Two remembered flags drive the layout. `hasOverflow`,
 * measured from the title's layout while it is collapsed, decides whether the toggle appears.
 * `expanded` switches the title between one line and unlimited lines, and it hides the subtitle
 * and score section while the title is open. The private `EpisodeIntroCover` draws the cover box.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowDownSmall
import com.yy.myuko.shared.presentation.res.icon.ArrowUpSmall
import com.yy.myuko.shared.presentation.res.icon.StarFill
import com.yy.myuko.shared.presentation.widget.ProgressIconRow
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * `score` is used twice: exactly `0f` is treated as no rating, and any other value goes straight
 * to `ProgressIconRow` as its progress. `episodeCount` only appears in the fallback status text.
 */
@Composable
fun EpisodeIntroHeader(
    title: String,
    coverUrl: String?,
    scoreText: String,
    score: Float,
    subtitle: String?,
    status: String?,
    episodeCount: Int,
    modifier: Modifier = Modifier
) {
    val colorScheme = MyukoTheme.colorScheme

    // An empty or whitespace-only title is replaced by a placeholder, so the title row is never
    // empty.
    val titleText = title.ifBlank { "暂无标题" }
    // The status falls back to a finished-series label built from `episodeCount` when it is null
    // or blank. For example, 12 gives "已完结 共12集".
    val statusText = status?.takeIf { it.isNotBlank() } ?: "已完结 共${episodeCount}集"
    val subtitleText = subtitle?.takeIf { it.isNotBlank() } ?: ""

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // 封面
        EpisodeIntroCover(coverUrl = coverUrl)

        // The gap between cover and text is fixed. The column's weight of 1f then takes all of the
        // remaining width.
        Spacer(modifier = Modifier.width(MyukoTheme.paddings.mediumLarge))

        // 右侧所有文字内容
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // Remembered inside this column, so it starts collapsed. It is not kept across
            // configuration changes, since this uses plain `remember`.
            var expanded by remember { mutableStateOf(false) }

            // === 段1：主标题 + 展开/收起按钮 ===
            Row(
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Holds whether the title needs more than one line. It starts false, so the first
                // frame has no toggle.
                var hasOverflow by remember { mutableStateOf(false) }
                val primaryTitle = titleText
                // When collapsed, the title is limited to one line with an ellipsis. Expanding
                // removes the limit.
                val maxlines = if(expanded) Int.MAX_VALUE else 1
                // `weight(1f, fill = false)` lets a short title take only its own width, so the
                // toggle sits right after it. A long title shrinks to the space that is left, so
                // it cannot push the toggle out of the row.
                Text(
                    text = primaryTitle,
                    modifier = Modifier.Companion.weight(1f, fill = false),
                    color = colorScheme.textAndIconColorPrimary,
                    fontWeight = FontWeight.Companion.SemiBold,
                    overflow = TextOverflow.Companion.Ellipsis,
                    maxLines = maxlines,
                    onTextLayout = { textLayoutResult ->
                        if (!expanded) {
                            // Only measured while collapsed. With unlimited lines the layout never
                            // reports overflow, so this flag keeps the one-line result. Setting it
                            // during layout causes a recomposition that then shows the toggle.
                            hasOverflow = textLayoutResult.hasVisualOverflow
                        }
                    },
                    style = MyukoTheme.typography.titleSmall
                )

                // The toggle stays visible while expanded so the user can collapse again, even
                // though `hasOverflow` was measured at one line.
                if (hasOverflow||expanded) {
                    val contentDesc = if (expanded) "收起" else "展开"
                    // The own interaction source and null indication make the toggle clickable
                    // without a ripple.
                    Row(
                        modifier = Modifier.Companion.clickable(
                            interactionSource = remember{ MutableInteractionSource() },
                            indication = null
                        ){
                            // Flipping the flag changes `maxLines` above and shows or hides the
                            // second section below.
                            expanded = !expanded
                        },
                        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall / 2),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = contentDesc,
                            style = MyukoTheme.typography.labelLarge
                        )
                        Icon(
                            imageVector = if (expanded) AppIcons.ArrowUpSmall else AppIcons.ArrowDownSmall,
                            contentDescription = "${contentDesc}按钮"
                        )
                    }
                }
            }

            // The subtitle, status and score section is drawn only while the title is collapsed.
            if(!expanded)
            {
                // === 段2：副标题（次要） + 集数 ===
                Row(
                    Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // This weighted spacer pushes the subtitle and status to the bottom of the
                        // left column when the score column is taller.
                        Spacer(modifier = Modifier.weight(1f))
                        SingleText(
                            text = subtitleText,
                            color = colorScheme.textAndIconColorAverage,
                            overflow = TextOverflow.Ellipsis,
                            style = MyukoTheme.typography.bodySmall
                        )
                        Spacer(modifier = Modifier.height(MyukoTheme.paddings.small))
                        SingleText(
                            text = statusText,
                            color = colorScheme.textAndIconColorAverage,
                            overflow = TextOverflow.Ellipsis,
                            style = MyukoTheme.typography.bodySmall
                        )
                    }
                    // The divider is drawn with large horizontal padding on both sides.
                    VerticalDivider(
                        modifier = Modifier.padding(horizontal = MyukoTheme.paddings.large),
                        color = colorScheme.componentStroke
                    )
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
                        horizontalAlignment = Alignment.Companion.CenterHorizontally
                    ) {
                        // The score text is grey when the score is exactly zero. Otherwise it uses
                        // the warning color, the same color as the filled stars.
                        SingleText(
                            text = scoreText,
                            style = MyukoTheme.typography.titleLarge.copy(
                                textAlign = TextAlign.Companion.Center,
                                lineHeight = 22.sp,
                                fontSize = 30.sp,
                                color = if(score == 0f) colorScheme.textAndIconColorAverage else colorScheme.warningColor
                            )
                        )
                        // An exact zero shows a no-rating label in place of the star row. A score
                        // such as 0.01 still takes the star branch.
                        if(score == 0f) {
                            SingleText(
                                text = "暂无评分",
                                style = MyukoTheme.typography.labelMedium.copy(
                                    color = colorScheme.textAndIconColorAverage
                                )
                            )
                        } else {
                            // The star row has five icons. `score` and `multiple` are passed
                            // through unchanged to `ProgressIconRow`.
                            val totalStars = 5
                            ProgressIconRow(
                                icon = AppIcons.StarFill,
                                progress = score,
                                maxCount = totalStars,
                                color = colorScheme.warningColor,
                                disabledColor = colorScheme.textAndIconColorDisabled,
                                spaceWidth = MyukoTheme.paddings.extraSmall / 2,
                                multiple = 10f,
                                iconSize = MyukoTheme.paddings.medium
                            )
                        }
                    }
                }
            }
        }
    }
}
/**
 * Draws a fixed 60×80 dp box, clipped to the small shape and filled with the secondary page
 * background. The image is requested only when `coverUrl` is non-null and non-blank; otherwise the
 * empty background shows as the placeholder.
 */
@Composable
private fun EpisodeIntroCover(coverUrl: String?) {
    val colorScheme = MyukoTheme.colorScheme

    Box(
        modifier = Modifier
            .size(60.dp, 80.dp)
            .clip(MyukoTheme.shapes.small)
            .background(colorScheme.bgColorSecondaryPage),
        contentAlignment = Alignment.Companion.Center
    ) {
        if (!coverUrl.isNullOrBlank()) {
            // The image gets the same size and clip as its box, so `Crop` fills the box edge to
            // edge with matching rounded corners.
            AsyncImage(
                model = coverUrl,
                contentDescription = "剧集封面",
                modifier = Modifier.Companion.size(60.dp, 80.dp).clip(MyukoTheme.shapes.small),
                contentScale = ContentScale.Companion.Crop
            )
        }
    }
}
