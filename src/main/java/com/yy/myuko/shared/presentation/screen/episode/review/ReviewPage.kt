package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.StarFill
import com.yy.myuko.shared.presentation.res.icon.StarLine

private val RatingIconSize = 16.dp
private val RatingIconSpacing = 4.dp

/**
 * One row of the rating distribution: the stars of [rating], a bar filled to [fraction]
 * and the rating's label.
 */
@Composable
private fun RatingDistributionRow(rating: ReviewRating, fraction: Float) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No onClick is passed, so these stars are display-only and show the row's own rating.
        RatingStars(
            rating = rating,
            iconSize = MyukoTheme.paddings.small,
            spacing = 0.dp,
            color = MyukoTheme.colorScheme.textAndIconColorAverage
        )
        // Clipping to the full shape rounds both bar ends; the filled divider comes second, so it
        // draws over the track.
        Box(
            modifier = Modifier
                .weight(1f)
                .clip(MyukoTheme.shapes.full)
        ) {
            // Background track
            HorizontalDivider(
                thickness = MyukoTheme.paddings.extraSmall / 2,
                color = MyukoTheme.colorScheme.componentBorder
            )
            // Filled part
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(fraction),
                thickness = MyukoTheme.paddings.extraSmall / 2,
                color = MyukoTheme.colorScheme.textAndIconColorAverage
            )
        }
        Text(
            text = rating.label,
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.labelSmall
        )
    }
}

/**
 * Draws one star per [ReviewRating] entry, filled up to [stars].
 * When [onClick] is set, each star reports its rating on click.
 */
@Composable
private fun RatingStars(
    rating: ReviewRating? = null,
    stars: Int = rating?.stars ?: 0,
    modifier: Modifier = Modifier,
    iconSize: Dp = RatingIconSize,
    spacing: Dp = RatingIconSpacing,
    color: Color? = null,
    onClick: ((ReviewRating) -> Unit)? = null
) {
    // Clamps out-of-range counts: a negative value fills no star, and a value above the number of
    // entries fills every one.
    val filledStars = stars.coerceIn(0, ReviewRating.entries.size)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (entry in ReviewRating.entries) {
            // A star is filled when its entry's star count is at or below the clamped count, so
            // with stars = 3 every entry with 3 or fewer stars is filled.
            val filled = entry.stars <= filledStars
            val icon = if (filled) AppIcons.StarFill else AppIcons.StarLine
            val description = "${entry.stars}\u661f"
            val tint = if (filled) {
                // The caller's color only applies to filled stars; empty stars always use the
                // border color.
                color ?: MyukoTheme.colorScheme.warningColor
            } else {
                MyukoTheme.colorScheme.componentBorder
            }
            val clickModifier = if (onClick == null) {
                Modifier
            } else {
                // Passing a null indication turns off the press ripple, and each star remembers
                // its own interaction source.
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onClick(entry) }
                )
            }
            Icon(
                imageVector = icon,
                contentDescription = description,
                modifier = Modifier.size(iconSize).then(clickModifier),
                tint = tint
            )
        }
    }
}
