/*
 * Builds a vertically scrolling episode detail page entirely from caller-supplied state and
 * callbacks, stacking detail info, a description sheet, action buttons, the episode selector, a
 * VIP card and recommendations in one column. The only state kept here is a report-modal flag. The
 * detail section's report click sets it true, DescriptionSheet's dismiss request sets it false,
 * and ReportEpisodeModalLayerVisibility receives its current value. The same recommendations list
 * and click callback feed both the description sheet and the recommendations section, and when
 * isLocked is true the action row is told to hide like and collect.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.episode.FavoriteUiState
import com.yy.myuko.shared.presentation.screen.episode.LikeUiState
import com.yy.myuko.shared.presentation.screen.episode.ReportEpisodeModalLayerVisibility
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.latestEpisodeNum
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/**
 * 视频详情页。
 *
 * 组成：
 * 1. 详情区，包含标题、评分等
 * 2. 操作区，例如点赞、反馈、收藏、下载、分享
 * 3. 选集区
 * 4. VIP区
 * 5. 相关推荐区
 */
@Composable
fun VideoDetailPage(
    model: VideoDetailUiModel?,
    coverUrl: String?,
    episodes: List<EpisodeUiItem>,
    selectedIndex: Int,
    likeState: LikeUiState,
    favoriteState: FavoriteUiState,
    isLocked: Boolean,
    recommendations: List<FilmUiModel>,
    playSourceItems: List<VerticalPlaySourcePanelItem>,
    selectedPlayer: String?,
    onSelectPlayer: (String) -> Unit,
    onTagsItemClick: (String) -> Unit,
    onLikeClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onShareClick: () -> Unit,
    onEpisodeClick: () -> Unit,
    onEpisodeItemClick: (EpisodeUiItem) -> Unit,
    onRecommendItemClick: (FilmUiModel) -> Unit,
    onVipClick: () -> Unit = {},
    onReportVisibilityChange: (Boolean) -> Unit = {},
    descriptionSheetPlacement: DescriptionSheetPlacement,
    scrollState: ScrollState? = null,
) {
    // When the caller passes a ScrollState it can read or drive the scroll position from outside.
    // Otherwise a remembered one is created here, which keeps its position across recompositions
    // but is reset if this composable leaves the composition.
    val resolvedScrollState = scrollState ?: rememberScrollState()
    // Every padding and gap on the page is taken from this theme object, so spacing changes belong
    // in the theme rather than here.
    val paddings = MyukoTheme.paddings
    // Destructured into the current value and its setter. It starts false so no report modal shows
    // on first composition, and remember keeps the value across recompositions.
    val (showReportModal, setShowReportModal) = remember { mutableStateOf(false) }

    // Because padding comes after verticalScroll, the top and bottom padding sit inside the
    // scrolled content, so the top gap scrolls away with the page.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(resolvedScrollState)
            .padding(top = paddings.large, bottom = paddings.extraSmall),
        verticalArrangement = Arrangement.spacedBy(paddings.massive),
        horizontalAlignment = Alignment.Start,
    ) {
        // Receives the current flag together with the caller's onReportVisibilityChange, which
        // lets the caller be informed when the local report flag changes.
        ReportEpisodeModalLayerVisibility(showReportModal, onReportVisibilityChange)

        // 1. 详情区。
        Column(
            modifier = Modifier.padding(horizontal = paddings.huge),
            verticalArrangement = Arrangement.spacedBy(paddings.mediumLarge),
            horizontalAlignment = Alignment.Start
        ) {
            // With a null model, orEmpty turns the title and score into empty strings. The report
            // click only flips the local flag and never calls a caller callback directly.
            DetailInfoSection(
                title = model?.title.orEmpty(),
                score = model?.formattedScore.orEmpty(),
                onReportClick = {
                    setShowReportModal(true)
                }
            )
        }

        // Gets the report flag alongside the description data. Its dismiss request is the only
        // path in this code that sets the flag back to false.
        DescriptionSheet(
            showReportModal = showReportModal,
            model = model,
            recommendations = recommendations,
            onRecommendationClick = onRecommendItemClick,
            onTagClick = onTagsItemClick,
            descriptionSheetPlacement = descriptionSheetPlacement,
            onDismissRequest = {
                setShowReportModal(false)
            },
        )

        // 2. 操作区。
        ActionButtonsRow(
            onLikeClick = onLikeClick,
            onFeedbackClick = onFeedbackClick,
            onFavoriteClick = onFavoriteClick,
            onDownloadClick = onDownloadClick,
            onShareClick = onShareClick,
            liked = likeState.isLiked,
            collected = favoriteState.isFavorited,
            likeCount = likeState.likeCount,
            collectCount = favoriteState.favoriteCount,
            showLikeAndCollect = !isLocked,
        )

        // 3. 选集区。
        val latestEpisodeNumber = episodes.latestEpisodeNum()
        // latestEpisodeNumber is computed once and used for both the status title and totalCount,
        // so the two always agree. The title is null when model is null, and selectedIndex is
        // passed unchanged as currentEpisodeNum.
        EpisodeSelector(
            episodes = episodes,
            currentEpisodeNum = selectedIndex,
            title = model?.episodeStatusText(latestEpisodeNumber),
            totalCount = latestEpisodeNumber,
            onEpisodeClick = onEpisodeClick,
            onEpisodeItemClick = onEpisodeItemClick,
            modifier = Modifier.padding(horizontal = paddings.huge),
            playSourceItems = playSourceItems,
            selectedPlaySource = selectedPlayer,
            onPlaySourceClick = onSelectPlayer,
        )

        // 4. VIP区。
        VipMemberCard(onExchangeClick = onVipClick, modifier = Modifier.padding(horizontal = paddings.huge))

        // 5. 相关推荐区。
        EpisodeRecommendationsSection(recommendFilms = recommendations, onRecommendFilmClick = onRecommendItemClick, modifier = Modifier.padding(horizontal = paddings.huge))
    }
}
