package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Clear
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeTagUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/** The detail page's first line: the [title], the [score], and "简介" that opens the description ([onReportClick]). */
@Composable
fun DetailInfoSection(
    title: String,
    score: String,
    onReportClick: () -> Unit,
) {
    val colors = MyukoTheme.colorScheme
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            title,
            Modifier.weight(1f),
            color = colors.textAndIconColorPrimary,
            style = MyukoTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (score.isNotBlank()) {
            Text(
                score,
                Modifier.padding(horizontal = MyukoTheme.paddings.medium),
                color = colors.warningColor,
                style = MyukoTheme.typography.titleMedium,
            )
        }
        Text(
            "简介",
            Modifier.clickable(onClick = onReportClick),
            color = colors.textAndIconColorSecondary,
            style = MyukoTheme.typography.labelLarge,
        )
    }
}

/**
 * The description of the video: its [tags] (the navigable ones open their category through
 * [onTagClick]), director, actors and [description]; "简介" over it when [showTitle].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EpisodeIntroductionSection(
    tags: List<EpisodeTagUiModel>,
    director: String,
    actors: String,
    description: String,
    onTagClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    showTitle: Boolean = true,
) {
    val colors = MyukoTheme.colorScheme
    Column(modifier, verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium)) {
        if (showTitle) {
            Text("简介", color = colors.textAndIconColorPrimary, style = MyukoTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        }
        if (tags.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            ) {
                tags.forEach { tag ->
                    Text(
                        tag.name,
                        Modifier
                            .background(colors.bgColorSecondaryPage, MyukoTheme.shapes.small)
                            .clickable(enabled = tag.isNavigable) { onTagClick(tag.name) }
                            .padding(horizontal = MyukoTheme.paddings.medium, vertical = MyukoTheme.paddings.extraSmall),
                        color = if (tag.isNavigable) colors.brandColor else colors.textAndIconColorSecondary,
                        style = MyukoTheme.typography.labelMedium,
                    )
                }
            }
        }
        if (director.isNotBlank()) {
            Text("导演：$director", color = colors.textAndIconColorSecondary, style = MyukoTheme.typography.bodySmall)
        }
        if (actors.isNotBlank()) {
            Text("主演：$actors", color = colors.textAndIconColorSecondary, style = MyukoTheme.typography.bodySmall)
        }
        if (description.isNotBlank()) {
            Text(description, color = colors.textAndIconColorPrimary, style = MyukoTheme.typography.bodyMedium)
        }
    }
}

/**
 * The full description of [model] with the [recommendations] under it, shown while
 * [showReportModal] above the page: from [DescriptionSheetPlacement.Bottom.anchorTop] down to the
 * bottom of the window, or at the end of the window in [DescriptionSheetPlacement.End.width].
 * Back or the close button calls [onDismissRequest].
 */
@Composable
fun DescriptionSheet(
    showReportModal: Boolean,
    model: VideoDetailUiModel?,
    recommendations: List<FilmUiModel>,
    onRecommendationClick: (FilmUiModel) -> Unit,
    onTagClick: (String) -> Unit,
    descriptionSheetPlacement: DescriptionSheetPlacement,
    onDismissRequest: () -> Unit,
) {
    if (!showReportModal) return
    val density = LocalDensity.current
    val windowHeight = LocalWindowInfo.current.containerSize.height
    val colors = MyukoTheme.colorScheme
    val (alignment, offset, sheetModifier) = when (descriptionSheetPlacement) {
        is DescriptionSheetPlacement.Bottom -> {
            val top = with(density) { descriptionSheetPlacement.anchorTop.roundToPx() }
            Triple(
                Alignment.TopStart,
                IntOffset(0, top),
                Modifier.fillMaxWidth().height(with(density) { (windowHeight - top).coerceAtLeast(0).toDp() }),
            )
        }
        is DescriptionSheetPlacement.End -> Triple(
            Alignment.TopEnd,
            IntOffset.Zero,
            Modifier.width(descriptionSheetPlacement.width).fillMaxHeight(),
        )
    }
    Popup(
        alignment = alignment,
        offset = offset,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = true),
    ) {
        Column(sheetModifier.background(colors.bgColorPage)) {
            Row(
                Modifier.fillMaxWidth().padding(start = MyukoTheme.paddings.huge),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    model?.title.orEmpty(),
                    Modifier.weight(1f),
                    color = colors.textAndIconColorPrimary,
                    style = MyukoTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
                IconButton(onClick = onDismissRequest) {
                    Icon(AppIcons.Clear, contentDescription = "关闭", tint = colors.textAndIconColorPrimary)
                }
            }
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(MyukoTheme.paddings.huge),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
            ) {
                if (model != null) {
                    EpisodeIntroductionSection(
                        tags = model.tags,
                        director = model.director,
                        actors = model.actors,
                        description = model.description,
                        onTagClick = onTagClick,
                        showTitle = false,
                    )
                }
                if (recommendations.isNotEmpty()) {
                    EpisodeRecommendationsSection(recommendations, onRecommendationClick)
                }
            }
        }
    }
}
