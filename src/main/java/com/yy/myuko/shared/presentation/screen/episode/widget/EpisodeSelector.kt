/*
 * Renders an episode section inside a column: a header row whose tap goes to onEpisodeClick, a
 * play-source picker when there is more than one source, and a horizontally scrolling row of
 * episode chips. The row's scroll state is created here and driven by an effect keyed on the
 * current episode number and the episode list, so the row animates to the current episode whenever
 * either changes. Chip selection is decided by matching episode numbers, not list positions.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowRightSmall
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem

/**
 * 剧集选择器组件
 *
 * 展示番剧的总集数、播放源选择器和集数横向列表，
 * 剧集列表为空时隐藏。
 */
@Composable
fun ColumnScope.EpisodeSelector(
    episodes: List<EpisodeUiItem>,
    currentEpisodeNum: Int,
    title: String?,
    totalCount: Int,
    onEpisodeClick: () -> Unit,
    onEpisodeItemClick: (EpisodeUiItem) -> Unit,
    modifier: Modifier = Modifier,
    playSourceItems: List<VerticalPlaySourcePanelItem> = emptyList(),
    selectedPlaySource: String? = null,
    onPlaySourceClick: (String) -> Unit = {},
) {
    // Created outside AnimatedVisibility so the effect below can scroll the same state that the
    // LazyRow uses.
    val episodeRowScrollState = rememberLazyListState()

    // 当前集变化时把横向列表滚动到对应条目
    LaunchedEffect(currentEpisodeNum, episodes) {
        // Matching by episodeNum: with episodes numbered 1 to 12 and currentEpisodeNum 3, the
        // index is 2; a missing number gives -1.
        val targetIndex =
            episodes.indexOfFirst { episode ->
                episode.episodeNum == currentEpisodeNum
            }
        // The scroll is skipped when the list is empty or holds no episode with the current
        // number.
        if (targetIndex >= 0) {
            episodeRowScrollState.animateScrollToItem(targetIndex)
        }
    }

    // As a ColumnScope extension this uses the column variant of AnimatedVisibility, which by
    // default expands and shrinks vertically.
    AnimatedVisibility(visible = episodes.isNotEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge),
            horizontalAlignment = Alignment.Start,
        ) {
            // With a null title the action text shows the total count, so totalCount 12 gives
            // "共12集".
            LabeledActionRow(
                labelText = "选集",
                actionText = title ?: "共${totalCount}集",
                onClick = onEpisodeClick,
                icon = AppIcons.ArrowRightSmall,
            )

            // 播放源选择器放在"选集"标签正下方、条目 LazyRow 上方
            if (playSourceItems.size > 1) {
                PlaySourceSelector(
                    playSourceItems = playSourceItems,
                    selectedPlaySource = selectedPlaySource,
                    onPlaySourceClick = onPlaySourceClick,
                )
            }

            LazyRow(
                state = episodeRowScrollState,
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.mediumLarge),
            ) {
                // Episode numbers serve as item keys, so they must be unique within episodes,
                // since Compose rejects duplicate keys in a lazy list.
                items(
                    episodes,
                    key = { episode -> episode.episodeNum },
                ) { episode ->
                    EpisodeChip(
                        displayName = episode.displayName,
                        isVipOnly = episode.isVipOnly,
                        isSelected = episode.episodeNum == currentEpisodeNum,
                        onClick = { onEpisodeItemClick(episode) },
                    )
                }
            }
        }
    }
}
