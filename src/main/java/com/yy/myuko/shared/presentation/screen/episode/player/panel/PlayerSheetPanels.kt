/*
 * Builds the landscape player's choice sheets: picture fit, quality and episode. The fit and
 * quality sheets share one column layout with a white title, and each hands a tapped choice to the
 * caller before closing itself. The episode sheet reuses the shared episode grid instead. None of
 * them keeps state; which item is marked comes entirely from the values passed in.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayout
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContent
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel
import org.openani.mediamp.features.AspectRatioMode

/** The rows of a landscape side sheet under its [title], laid out like the line and speed sheets. */
@Composable
private fun PanelColumn(
    title: String,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // No visible or title arguments are given, so the sheet's defaults apply and the title is
    // drawn inside the column instead.
    SideSheetLayout(onDismissRequest = onDismissRequest) {
        // Padding is applied before the scroll, so the margins stay fixed and only the rows inside
        // them scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = MyukoTheme.paddings.extraColossal)
                .padding(start = 112.dp, end = 58.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(title, color = Color.White, style = MyukoTheme.typography.bodyMedium)
            // The spacer adds to the column's spacing, so the gap under the title is two medium
            // spacings plus a small one.
            Spacer(Modifier.height(MyukoTheme.paddings.small))
            content()
        }
    }
}

/** The picture's fit: fit, stretch or crop; the [aspectRatioMode] in use is marked. */
@Composable
fun AspectRatioPanel(
    onBack: () -> Unit,
    aspectRatioMode: AspectRatioMode,
    onSelect: (AspectRatioMode) -> Unit,
) {
    PanelColumn("画面比例", onBack) {
        // The order of this list is the on-screen order, and each label is paired with its mode
        // here, so adding a mode means adding a pair.
        listOf(
            AspectRatioMode.FIT to "适应",
            AspectRatioMode.STRETCH to "拉伸",
            AspectRatioMode.CROP to "填充",
        ).forEach { (mode, label) ->
            PanelRow(label, selected = mode == aspectRatioMode) {
                // Reported before onBack, so the caller has the new mode before it handles the
                // close.
                onSelect(mode)
                onBack()
            }
        }
    }
}

/**
 * The qualities of the episode playing; the one at [selectedQualityIndex] is marked and the
 * members-only ones carry the VIP badge. A choice is reported, then the sheet closes.
 */
@Composable
fun ResolutionPanel(
    onBack: () -> Unit,
    qualityOptions: List<QualityOptionUiModel>,
    selectedQualityIndex: Int,
    onSelect: (QualityOptionUiModel) -> Unit,
) {
    PanelColumn("清晰度", onBack) {
        // Marked by position, not by value: an index outside the list, such as -1, marks no row,
        // and a reordered list with the same index marks a different quality.
        qualityOptions.forEachIndexed { index, option ->
            PanelRow(
                option.quality.label,
                showBadge = option.quality.isVipOnly,
                selected = index == selectedQualityIndex,
            ) {
                onSelect(option)
                onBack()
            }
        }
    }
}

/** The episodes of the line the [selection] plays on, the one playing marked; a pick is reported. */
@Composable
fun SelectEpisodePanel(
    onBack: () -> Unit,
    catalog: PlayCatalogUiModel,
    selection: EpisodeSelection,
    onSelectEpisode: (EpisodeUiItem) -> Unit,
) {
    // Unlike the other sheets, nothing here calls onBack after a pick, so the sheet stays open
    // unless the caller closes it.
    SideSheetLayout(onDismissRequest = onBack) {
        // Only the episodes of the selection's line are listed, and the playing one is matched by
        // episode number rather than by position.
        EpisodeGridContent(
            episodes = catalog.getEpisodes(selection.playerCode),
            selectedEpisodeNum = selection.episodeNum,
            onSelectEpisode = onSelectEpisode,
            modifier = Modifier
                .fillMaxSize()
                .padding(top = MyukoTheme.paddings.extraColossal)
                .padding(horizontal = MyukoTheme.paddings.huge),
            title = "选集",
            bgColor = Color.White.copy(alpha = 0.16f),
            textColor = Color.White,
        )
    }
}
