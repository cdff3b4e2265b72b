/*
 * Draws one calendar row for a film: a cover with channel and 4K badges, a text column with title,
 * category, description and an optional update tag, and a round favorite star at the end. Taps on
 * the row and on the cover both run the same openEpisode action. That action navigates through the
 * navigator with a container-transform token when both are present, and otherwise calls the
 * caller's onClick. The star inverts the model's isFavorited and reports the new value to
 * onFavorite and then onSubscribe. The card holds no favorite state of its own, so what it shows
 * follows whatever model the caller passes next.
 */
package com.yy.myuko.shared.presentation.screen.calendar.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.animate.sharedContainerTransform
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.disable
import com.yy.myuko.core.ui.navigation.LocalNavigator
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.rememberContainerTransformToken
import com.yy.myuko.shared.presentation.navigation.EpisodeRouter
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.StarFill
import com.yy.myuko.shared.presentation.res.icon.StarLine
import com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel
import com.yy.myuko.shared.presentation.screen.calendar.categoryMetaLine
import com.yy.myuko.shared.presentation.screen.calendar.theme.LocalCalendarChannelBadgePalette
import com.yy.myuko.shared.presentation.screen.calendar.updateTagText
import com.yy.myuko.shared.presentation.widget.film.FilmItem
import com.yy.myuko.shared.presentation.widget.film.FilmStack
import com.yy.myuko.shared.presentation.widget.film.FourKBadge
import com.yy.myuko.shared.presentation.widget.film.VideoBadge

/**
 * The cover is fixed at 84 by 112 dp, and the row takes its height from this same value, so the
 * cover fills the row vertically.
 */
private val CoverSize = DpSize(84.dp, 112.dp)

@Composable
fun FilmCard(
    model: FilmUiModel,
    onClick: () -> Unit,
    onFavorite: (Boolean) -> Unit,
    onSubscribe: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The token may be null, and everything that follows branches on it: the shared transform, the
    // navigator lookup and the navigation path.
    val token = rememberContainerTransformToken(model.id)
    // The navigator is read only when a token exists, so it stays null without a token and taps
    // then fall back to onClick.
    val navigator = token?.let { LocalNavigator.current }
    // Without a token the plain Modifier adds nothing, so the row is laid out the same way with or
    // without the transition.
    val transitionModifier =
        if (token != null) {
            Modifier.sharedContainerTransform(
                token = token,
                renderInOverlayDuringTransition = false
            )
        } else {
            Modifier
        }
    // A single lambda is shared by the row click and the cover click, so both lead to the same
    // destination through the same token check.
    val openEpisode = {
        navigateToEpisode(
            navigator = navigator,
            token = token,
            model = model,
            onClick = onClick
        )
    }
    // Because clip runs before clickable, the tap area follows the rounded shape, and indication =
    // null means taps show no ripple.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(transitionModifier)
            .height(CoverSize.height)
            .clip(MyukoTheme.shapes.smallMedium)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = openEpisode
            ),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cover gets its own onClick set to openEpisode, so a tap on it behaves exactly like a
        // tap on the row.
        FilmItem(
            modifier = Modifier
                .size(CoverSize),
            imageUrl = model.coverUrl,
            shape = MyukoTheme.shapes.smallMedium,
            onClick = openEpisode,

            content = { composeFilmStack(model = model) }
        )

        // weight(1f) gives this column all the width left between the cover and the star.
        // SpaceBetween pins the update tag to the bottom and the text block to the top.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
                horizontalAlignment = Alignment.Start
            ) {
                // The title is kept to one line, and MiddleEllipsis cuts from the middle, so both
                // its start and its end stay visible.
                Text(
                    text = model.name,
                    style = MyukoTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium),
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.MiddleEllipsis
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
                    horizontalAlignment = Alignment.Start
                ) {
                    // When categoryMetaLine returns an empty string, its row is left out entirely
                    // rather than leaving a blank line.
                    val categoryLine = model.categoryMetaLine()
                    if (categoryLine.isNotEmpty()) {
                        Text(
                            text = categoryLine,
                            style = MyukoTheme.typography.labelLarge,
                            color = MyukoTheme.colorScheme.textAndIconColorAverage,
                            maxLines = 1,
                            overflow = TextOverflow.MiddleEllipsis
                        )
                    }

                    // The description may wrap to at most two lines before it is cut with an
                    // ellipsis, and it is skipped when empty.
                    if (model.description.isNotEmpty()) {
                        Text(
                            text = model.description,
                            style = MyukoTheme.typography.labelLarge,
                            color = MyukoTheme.colorScheme.textAndIconColorAverage,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }

            // The update tag is a pill with a 10% alpha successColor background and full
            // successColor text, and it is drawn only when the text is non-empty.
            val updateTag = model.updateTagText()
            if (updateTag.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .clip(MyukoTheme.shapes.small)
                        .background(
                            color = MyukoTheme.colorScheme.successColor.copy(alpha = 0.1F)
                        )
                        .padding(
                            horizontal = MyukoTheme.paddings.small,
                            vertical = MyukoTheme.paddings.extraSmall
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = updateTag,
                        style = MyukoTheme.typography.labelLarge,
                        color = MyukoTheme.colorScheme.successColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }

        FavoriteButton(
            favorited = model.isFavorited,
            onClick = { toggleFavorite(model, onFavorite, onSubscribe) }
        )
    }
}

// Uses the shared container transition when a token is available, otherwise defers to the caller.
private fun navigateToEpisode(
    navigator: MyukoNavigator?,
    token: String?,
    model: FilmUiModel,
    onClick: () -> Unit
) {
    // Navigation needs both values. The token given to sharedContainerTransform on this card is
    // passed as transitionKey, together with the film id and cover URL.
    if (navigator != null && token != null) {
        navigator.navigate(
            EpisodeRouter(
                videoId = model.id,
                transitionKey = token,
                coverUrl = model.coverUrl
            )
        )
    } else {
        onClick()
    }
}

/**
 * The first argument is passed as a literal false. The channel badge fills the start slot and the
 * quality badge the end slot.
 */
@Composable
private fun composeFilmStack(model: FilmUiModel) {
    FilmStack(
        false,
        start = { composeChannelBadge(model) },
        end = { composeQualityBadge(model) }
    )
}

@Composable
private fun RowScope.composeChannelBadge(model: FilmUiModel) {
    // isNotBlank hides the badge both for an empty channel name and for one made only of
    // whitespace.
    if (model.channelName.isNotBlank()) {
        VideoBadge(
            start = model.channelName,
            color = channelBadgeColor(model.channelColorIndex),
            shape = MyukoTheme.shapes.smallMedium.disable(
                topEnd = true,
                bottomEnd = true
            ),
        )
    }
}

@Composable
private fun RowScope.composeQualityBadge(model: FilmUiModel) {
    // Uppercasing first lets "4k" and "4K" both show the badge, and any other quality value shows
    // nothing.
    val quality = model.quality.uppercase()
    if (quality == "4K") {
        FourKBadge()
    }
}

@Composable
private fun channelBadgeColor(index: Int?): Color {
    val palette = LocalCalendarChannelBadgePalette.current
    // A null index falls back to brandColor, and any other index is resolved by the calendar
    // palette. For example, channelColorIndex = 1 becomes palette.colorFor(1).
    return index?.let { palette.colorFor(it) }
        ?: MyukoTheme.colorScheme.brandColor
}

@Composable
private fun FavoriteButton(
    favorited: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When favorited, the star is filled and tinted collectColor on a 16% alpha collectColor
    // background. Otherwise it is an outline star in brandColor on brandColorContainer.
    val bgType = if (favorited) MyukoTheme.colorScheme.collectColor.copy(alpha = 0.16f)
    else MyukoTheme.colorScheme.brandColorContainer

    // The button is a 28 dp circular tap target with no ripple, holding a centered 16 dp icon that
    // has no content description.
    Box(
        modifier = modifier
            .size(28.dp)
            .clip(MyukoTheme.shapes.full)
            .background(bgType)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        val tint = if (favorited) MyukoTheme.colorScheme.collectColor else MyukoTheme.colorScheme.brandColor
        Icon(
            modifier = Modifier.size(16.dp),
            imageVector = if (favorited) AppIcons.StarFill else AppIcons.StarLine,
            contentDescription = null,
            tint = tint
        )
    }
}

private fun toggleFavorite(
    model: FilmUiModel,
    onFavorite: (Boolean) -> Unit,
    onSubscribe: (Boolean) -> Unit
) {
    // The new value is derived from the model rather than from local state. With isFavorited =
    // false, both callbacks receive true, and a second tap before the caller supplies an updated
    // model sends true again.
    val next = !model.isFavorited
    onFavorite(next)
    onSubscribe(next)
}

/**
 * This sample model has quality "4K", a non-blank channelName and channelColorIndex 1, so it
 * renders both the channel badge and the 4K badge.
 */
private val fakeFilmCardModel =
    FilmUiModel(
        id = "1",
        name = "牧神记",
        startTime = "22:00",
        coverUrl = "",
        episodeNum = "更新至第85集",
        updateDesc = "每周日更新",
        channelId = "cn",
        categoryName = "动漫",
        typeNames = listOf("国漫"),
        quality = "4K",
        isVip = false,
        isFavorited = false,
        favoriteId = "",
        isSubscribed = false,
        subTitle = "牧神记年番1,Tales of Herding Gods",
        description = "少年秦牧自幼被大墟中的残老村高人抚养，身负神秘血脉，踏上逆天改命的修行之路。",
        year = 2024,
        area = "中国大陆",
        channelName = "国漫",
        channelColorIndex = 1
    )
