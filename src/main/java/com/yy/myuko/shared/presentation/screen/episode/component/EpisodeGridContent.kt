/*
 * Shows a picker for a list of episodes. It cuts the list into pages of rangeSize, lets the user
 * pick a page from range tabs and flip the sort order, and shows the current page as an adaptive
 * grid or as a vertical list. The layout comes from the mode argument, or, when that is null, from
 * how many episode names are long. The chosen page and the sort order are saved state. The page
 * follows selectedEpisodeNum, and the lazy container scrolls to the selected episode when the
 * selection, the visible items or the layout change. Cell clicks go out through onSelectEpisode,
 * and the selection itself is owned by the caller.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.lazy.distinctItems
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.PlayAscending
import com.yy.myuko.shared.presentation.res.icon.PlayDescending
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.player.panel.EpisodeItem

/**
 * Smallest cell width for GridCells.Adaptive, which fits as many columns of at least this width as
 * the width allows. With no spacing, 360dp gives floor(360 / 72) = 5 columns of 72dp.
 */
private val EpisodeGridCellMinSize = 72.dp

/**
 * rangeSize must be positive, because List.chunked throws IllegalArgumentException for a size of
 * zero or less. selectedEpisodeNum is matched against EpisodeUiItem.episodeNum, not against list
 * positions.
 */
@Composable
fun EpisodeGridContent(
    episodes: List<EpisodeUiItem>,
    selectedEpisodeNum: Int,
    onSelectEpisode: (EpisodeUiItem) -> Unit,
    modifier: Modifier = Modifier,
    mode: EpisodeDisplayMode? = null,
    title: String? = null,
    rangeSize: Int = 50,
    showSort: Boolean = true,
    brandColor: Color = MyukoTheme.colorScheme.brandColorContainer,
    bgColor: Color = MyukoTheme.colorScheme.bgColorSecondaryPage,
    textColor: Color = MyukoTheme.colorScheme.textAndIconColorPrimary,
    enabled: Boolean = true,
    contentModifier: Modifier = Modifier,
) {
    // An explicit mode wins. Otherwise the mode is worked out from the names and kept until the
    // episodes list changes.
    val resolvedMode = mode ?: remember(episodes) { determineEpisodeDisplayMode(episodes) }
    val isGrid = resolvedMode == EpisodeDisplayMode.Grid

    // false means ascending. The value survives recreation through rememberSaveable.
    var isReverse by rememberSaveable { createSortOrderState() }

    val gridState = rememberLazyGridState()
    val listState = rememberLazyListState()
    // With 120 episodes and a rangeSize of 50, this gives pages of 50, 50 and 20 items.
    val pages = remember(episodes, rangeSize) { episodes.chunked(rangeSize) }
    // For the 120-episode example, this gives ranges 1-50, 51-100 and 101-120.
    val pageRanges = remember(rangeSize, pages) { buildRanges(pages, rangeSize) }
    // The saved page resets when the page count or the selected episode changes. It starts on the
    // page that holds the selected episode, or on page 0 when no page holds it.
    var listSelectedPage by rememberSaveable(pages.size, selectedEpisodeNum) {
        createPageIndexState(selectedEpisodeNum, pages)
    }

    // This runs again whenever the pages list changes, not only its size. A new episodes list
    // therefore moves the tabs back to the selected episode's page, even if the user had picked
    // another tab.
    LaunchedEffect(selectedEpisodeNum, pages) {
        listSelectedPage = pageIndexFor(pages, selectedEpisodeNum)
    }

    // getOrNull gives an empty page if the saved index is past the last page, for example when the
    // list shrinks. That empty page leads to the placeholder below.
    val basePageItems = pages.getOrNull(listSelectedPage).orEmpty()
    // Only the current page is reversed; the page order and the tab labels stay the same. Page
    // 51-100 reversed shows episode 100 first.
    val pageItems = remember(basePageItems, isReverse) {
        if (isReverse) basePageItems.reversed() else basePageItems
    }

    // The target is a position in pageItems after any reversal, so it matches the item's place in
    // the container. If the user switched to a tab without the selected episode, indexOfFirst
    // returns -1 and nothing scrolls.
    LaunchedEffect(selectedEpisodeNum, pageItems, isGrid) {
        val targetIndex = pageItems.indexOfFirst { it.episodeNum == selectedEpisodeNum }
        if (targetIndex >= 0) {
            if (isGrid) {
                gridState.animateScrollToItem(targetIndex)
            } else {
                listState.animateScrollToItem(targetIndex)
            }
        }
    }

    Column(modifier = modifier) {
        // With a title, the title and the sort toggle share one row, and the range tabs get their
        // own row below it.
        if (title != null) {
            Row(
                modifier = contentModifier
                    .fillMaxWidth()
                    .padding(bottom = MyukoTheme.paddings.medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    style = MyukoTheme.typography.bodySmall
                )

                if (showSort) {
                    SortToggle(
                        isReverse = isReverse,
                        onToggle = { isReverse = !isReverse }
                    )
                }
            }

            // A single page gets no tabs, since there is nothing to switch between.
            if (pageRanges.size > 1) {
                EpisodeRangeTabs(
                    list = pageRanges,
                    selectedIndex = listSelectedPage,
                    onSelect = { listSelectedPage = it },
                    modifier = contentModifier
                        .fillMaxWidth()
                        .padding(vertical = MyukoTheme.paddings.medium)
                )
            }
        } else if (showSort || pageRanges.size > 1) {
            // Without a title, the tabs and the toggle share one row. The tabs take the spare
            // width, so the toggle sits at the end.
            Row(
                modifier = contentModifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (pageRanges.size > 1) {
                    EpisodeRangeTabs(
                        list = pageRanges,
                        selectedIndex = listSelectedPage,
                        onSelect = { listSelectedPage = it },
                        modifier = Modifier.weight(1f)
                    )
                } else {
                    // The Spacer stands in for the tabs so the toggle stays at the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                }

                if (showSort) {
                    SortToggle(
                        isReverse = isReverse,
                        onToggle = { isReverse = !isReverse }
                    )
                }
            }

            // This gap is added only in the branch without a title; the title branch pads its own
            // rows instead.
            Spacer(
                modifier = contentModifier
                    .fillMaxWidth()
                    .height(MyukoTheme.paddings.huge)
            )
        }

        // This placeholder appears when there are no episodes, or when the saved page index points
        // past the last page.
        if (pageItems.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = "暂无选集",
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    style = MyukoTheme.typography.bodyMedium
                )
            }
        } else {
            if (isGrid) {
                // Grid cells get no spacing, so the spacing between them comes only from
                // EpisodeItem.
                LazyVerticalGrid(
                    state = gridState,
                    columns = GridCells.Adaptive(EpisodeGridCellMinSize),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = MyukoTheme.paddings.medium),
                    verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.none),
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.none)
                ) {
                    addLazyGridEpisodes(
                        list = pageItems,
                        selectedEpisodeNum = selectedEpisodeNum,
                        brandColor = brandColor,
                        bgColor = bgColor,
                        textColor = textColor,
                        enabled = enabled,
                        onSelect = onSelectEpisode,
                    )
                }
            } else {
                // weight(1f) lets the list take the Column's leftover height below the header
                // rows, so it scrolls inside that space.
                LazyColumn(
                    state = listState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small)
                ) {
                    addLazyColumnEpisodes(
                        list = pageItems,
                        selectedEpisodeNum = selectedEpisodeNum,
                        brandColor = brandColor,
                        bgColor = bgColor,
                        textColor = textColor,
                        enabled = enabled,
                        onSelect = onSelectEpisode,
                    )
                }
            }
        }
    }
}

/**
 * Initial value for the rememberSaveable sort flag, which starts as ascending.
 */
private fun createSortOrderState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

/**
 * Initial value for the saved page index, found with the same lookup the LaunchedEffect uses.
 */
private fun createPageIndexState(selectedEpisodeNum: Int, pages: List<List<EpisodeUiItem>>): MutableIntState {
    return mutableIntStateOf(pageIndexFor(pages, selectedEpisodeNum))
}

/**
 * Used by each range tab's click handler to report the tab's index.
 */
private fun invokeRangeTabSelect(index: Int, onSelect: (Int) -> Unit) {
    onSelect(index)
}

/**
 * Grid item key. Because it is the episode number, items are told apart by episodeNum alone.
 */
private fun episodeNumKey(item: EpisodeUiItem): Any = item.episodeNum

/**
 * List item key, the same episode number the grid uses.
 */
private fun lazyColumnEpisodeKey(item: EpisodeUiItem): Any = item.episodeNum

/**
 * Click handler for list cells, which passes the item straight to the caller's callback.
 */
private fun lazyColumnItemClick(onSelect: (EpisodeUiItem) -> Unit, item: EpisodeUiItem) {
    onSelect(item)
}

/**
 * Click handler for grid cells, which passes the item straight to the caller's callback.
 */
private fun lazyGridItemClick(onSelect: (EpisodeUiItem) -> Unit, item: EpisodeUiItem) {
    onSelect(item)
}

/**
 * The whole row, icon plus label, is one click target with no ripple (indication = null). The clip
 * limits the click area to the small shape. The toggle holds no state and shows whatever isReverse
 * it receives.
 */
@Composable
private fun SortToggle(
    isReverse: Boolean,
    onToggle: () -> Unit
) {
    val colorScheme = MyukoTheme.colorScheme

    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .clip(MyukoTheme.shapes.small)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onToggle,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val selectedColor = colorScheme.brandColor
        val unselectedColor = colorScheme.textAndIconColorAverage
        // The vector is rebuilt only when the order or either color changes. The brand and average
        // colors are passed in as parameters of the AppIcons builder.
        val icon = remember(isReverse, selectedColor, unselectedColor) {
            if (isReverse) {
                AppIcons.PlayDescending(selectedColor, unselectedColor)
            } else {
                AppIcons.PlayAscending(selectedColor, unselectedColor)
            }
        }
        // Color.Unspecified turns off tinting, so the colors passed to the icon builder are not
        // replaced by one tint.
        Icon(
            imageVector = icon,
            contentDescription = "排序",
            modifier = Modifier.size(MyukoTheme.paddings.huge),
            tint = Color.Unspecified,
        )

        Spacer(modifier = Modifier.width(MyukoTheme.paddings.extraSmall))

        // The label switches between two strings along with isReverse.
        Text(
            text = if (isReverse) "降序" else "升序",
            color = colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.bodySmall
        )
    }
}


/**
 * Shows one clickable label per page range in a row that scrolls sideways when it is too long. The
 * tab at selectedIndex is drawn in the brand color at medium weight. A click only reports the
 * index, and the parent stores it.
 */
@Composable
private fun EpisodeRangeTabs(
    list: List<Range>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.colossal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        list.forEachIndexed { index, range ->
            val isSelected = index == selectedIndex
            // Each tab remembers its own interaction source at its place in the loop. The index is
            // captured for the click.
            Text(
                text = range.label,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { invokeRangeTabSelect(index, onSelect) },
                ),
                color = if (isSelected) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorAverage,
                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                style = MyukoTheme.typography.bodySmall
            )
        }
    }
}

/** Episodes [start] to [end] (1-based) on one page of the list; [label] names its tab. */
private data class Range(val start: Int, val end: Int) {
    /**
     * For example, Range(51, 100) gives the label "51-100".
     */
    val label: String get() = "$start-$end"
}

/**
 * Expects pages made by chunked with the same rangeSize. Start and end count list positions, not
 * episodeNum values, so labels show positions even when episode numbers skip. For the 120-episode
 * example, index 2 gives start = 2 * 50 + 1 = 101 and end = 101 + 20 - 1 = 120.
 */
private fun buildRanges(pages: List<List<EpisodeUiItem>>, rangeSize: Int): List<Range> {
    if (pages.isEmpty()) return emptyList()
    return pages.mapIndexed { index, list ->
        val start = index * rangeSize + 1
        val end = start + list.size - 1
        Range(start, end)
    }
}

/**
 * List cells show displayName first and fall back to episodeName when it is blank. useRemainder is
 * true here and false in the grid. Selection is by equal episodeNum, and the lock comes from
 * isVipOnly.
 */
private fun LazyListScope.addLazyColumnEpisodes(
    list: List<EpisodeUiItem>,
    selectedEpisodeNum: Int,
    brandColor: Color,
    bgColor: Color,
    textColor: Color,
    enabled: Boolean,
    onSelect: (EpisodeUiItem) -> Unit,
) {
    distinctItems(list, key = { item -> lazyColumnEpisodeKey(item) }) { ep ->
        val label = ep.displayName.ifBlank { ep.episodeName }
        val isSelected = ep.episodeNum == selectedEpisodeNum
        val isLocked = ep.isVipOnly
        EpisodeItem(
            episodeName = label,
            isLocked = isLocked,
            useRemainder = true,
            isSelected = isSelected,
            brandColor = brandColor,
            unSelectedBackgroundColor = bgColor,
            unSelectedTextColor = textColor,
            enabled = enabled,
            onClick = { lazyColumnItemClick(onSelect, ep) }
        )
    }
}

/**
 * Grid cells use the opposite order from the list: episodeName first, then displayName when it is
 * blank.
 */
private fun LazyGridScope.addLazyGridEpisodes(
    list: List<EpisodeUiItem>,
    selectedEpisodeNum: Int,
    brandColor: Color,
    bgColor: Color,
    textColor: Color,
    enabled: Boolean,
    onSelect: (EpisodeUiItem) -> Unit
) {
    distinctItems(list, key = { item -> episodeNumKey(item) }) { ep ->
        val label = ep.episodeName.ifBlank { ep.displayName }
        val isSelected = ep.episodeNum == selectedEpisodeNum
        val isLocked = ep.isVipOnly
        EpisodeItem(
            episodeName = label,
            isLocked = isLocked,
            useRemainder = false,
            isSelected = isSelected,
            brandColor = brandColor,
            unSelectedBackgroundColor = bgColor,
            unSelectedTextColor = textColor,
            enabled = enabled,
            onClick = { lazyGridItemClick(onSelect, ep) }
        )
    }
}

/**
 * Uses the same name order as the grid cells, so the mode is judged on the labels the grid would
 * show.
 */
fun determineEpisodeDisplayMode(episodes: List<EpisodeUiItem>): EpisodeDisplayMode {
    val episodeNames = episodes.map { ep ->
        ep.episodeName.ifBlank { ep.displayName }
    }
    return determineEpisodeDisplayModeByNames(episodeNames)
}

// Long names (more than six characters) in over half of the episodes switch to the list layout.
fun determineEpisodeDisplayModeByNames(episodeNames: List<String>): EpisodeDisplayMode {
    // An empty list gives Grid with no counting.
    if (episodeNames.isEmpty()) return EpisodeDisplayMode.Grid

    // Surrounding whitespace is ignored, and length counts UTF-16 characters, so an episode with a
    // seven-character name counts as long.
    val longEpisodeCount = episodeNames.count { it.trim().length > 6 }
    val ratio = longEpisodeCount.toFloat() / episodeNames.size.toFloat()

    // The ratio must be strictly above half. With 5 long names out of 10, the ratio is 0.5 and the
    // result is Grid. With 6 out of 10, it is 0.6 and the result is List.
    return if (ratio > 0.5f) {
        EpisodeDisplayMode.List
    } else {
        EpisodeDisplayMode.Grid
    }
}

/**
 * Returns the first page that holds the episode, or 0 when no page does. With pages of 50, episode
 * number 75 in the second page gives 1.
 */
private fun pageIndexFor(pages: List<List<EpisodeUiItem>>, episodeNum: Int): Int {
    val index = pages.indexOfFirst { list -> list.any { it.episodeNum == episodeNum } }
    return if (index >= 0) index else 0
}
