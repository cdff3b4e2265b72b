/*
 * Renders the portrait-mode inline panel that switches between a series introduction and an
 * episode picker under a shared header. VerticalSelectEpisodePanelContent keeps the selected tab
 * in local state. It feeds that state to the tab bar, which writes it back on tap, and to
 * resolveVerticalEpisodePanelMetaText, which picks the header subtitle. The same state chooses
 * which body to show. Each body takes the remaining height of the column through weight(1f).
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContent
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeTagUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroHeader
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroductionSection
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeRecommendationsSection
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/**
 * Sample data of 80 items numbered 1 to 80, each with no qualities and none VIP-only; the episode
 * name is the bare number as text.
 */
private val PreviewEpisodes = (1..80).map { episodeNum ->
    EpisodeUiItem(
        episodeNum = episodeNum,
        episodeName = "$episodeNum",
        displayName = "第${episodeNum}集",
        qualities = emptyList(),
        isVipOnly = false,
    )
}

/**
 * 竖屏内嵌弹层默认展示剧情介绍，用户可切换到选集。
 */
@Composable
fun VerticalSelectEpisodePanelContent(
    episodes: List<EpisodeUiItem>,
    currentEpisodeNum: Int,
    videoTitle: String,
    coverUrl: String?,
    description: String,
    tags: List<EpisodeTagUiModel>,
    director: String,
    actors: String,
    formattedScore: String,
    score: Float = 0f,
    episodeCount: Int,
    episodeMetaText: String?,
    introMetaText: String?,
    releaseInfo: String?,
    recommendFilms: List<FilmUiModel>,
    onTagClick: (String) -> Unit,
    onSelectEpisode: (EpisodeUiItem) -> Unit,
    onRecommendFilmClick: (FilmUiModel) -> Unit = {},
    modifier: Modifier = Modifier,
    tab: VerticalSelectEpisodeTab = VerticalSelectEpisodeTab.Intro,
    contentModifier: Modifier = Modifier,
) {
    // Keyed on tab, so a new tab from the caller resets the selection, while taps change only this
    // local state until then.
    val selectedTab = remember(tab) { mutableStateOf(tab) }
    // Null when episodes is empty, which makes the next line fall back to currentEpisodeNum.
    val maxEpisodeNum = episodes.maxOfOrNull { it.episodeNum }
    // Takes the largest known episode number and never goes below 1: episodeCount 0 with episodes
    // up to 80 gives 80; an empty list, currentEpisodeNum 3 and episodeCount 0 gives 3; all zeros
    // give 1.
    val resolvedEpisodeCount = maxOf(episodeCount, maxEpisodeNum ?: currentEpisodeNum).coerceAtLeast(1)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MyukoTheme.paddings.huge)
            .padding(bottom = MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header stays in place across tabs; only its subtitle follows the selected tab.
        EpisodeIntroHeader(
            title = videoTitle,
            coverUrl = coverUrl,
            scoreText = formattedScore,
            score = score,
            subtitle = resolveVerticalEpisodePanelMetaText(
                selectedTab = selectedTab.value,
                episodeMetaText = episodeMetaText,
                introMetaText = introMetaText,
            ),
            status = releaseInfo,
            episodeCount = resolvedEpisodeCount,
            modifier = contentModifier.padding(top = MyukoTheme.paddings.medium),
        )
        Spacer(modifier = contentModifier.fillMaxWidth().height(MyukoTheme.paddings.huge))
        // The tab bar both reads and writes selectedTab, so a tap recomposes the header subtitle
        // and the body below.
        VerticalSelectEpisodeTabBar(
            selectedTab = selectedTab.value,
            onTabSelect = { selectedTab.value = it },
            modifier = contentModifier,
        )
        Spacer(modifier = contentModifier.fillMaxWidth().height(MyukoTheme.paddings.huge))
        // Both tabs are covered, and each body gets weight(1f) so it fills the height left under
        // the header and tab bar.
        when (selectedTab.value) {
            VerticalSelectEpisodeTab.Intro -> VerticalEpisodeIntroContent(
                description = description,
                tags = tags,
                director = director,
                actors = actors,
                recommendFilms = recommendFilms,
                onTagClick = onTagClick,
                onRecommendFilmClick = onRecommendFilmClick,
                modifier = contentModifier.weight(1f),
            )

            // Unlike the intro body, the weight goes on a fresh Modifier and contentModifier is
            // passed separately; the range size is a fixed 50, not derived from the episode count.
            VerticalSelectEpisodeTab.Episode -> EpisodeGridContent(
                episodes = episodes,
                selectedEpisodeNum = currentEpisodeNum,
                onSelectEpisode = onSelectEpisode,
                modifier = Modifier.weight(1f),
                rangeSize = 50,
                contentModifier = contentModifier,
            )
        }
    }
}

/**
 * The two tabs are spaced by extraMassive padding, and each tap reports the tapped tab regardless
 * of which one is already selected.
 */
@Composable
private fun VerticalSelectEpisodeTabBar(
    selectedTab: VerticalSelectEpisodeTab,
    onTabSelect: (VerticalSelectEpisodeTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraMassive),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VerticalPrimaryTab(
            title = "简介",
            selected = selectedTab == VerticalSelectEpisodeTab.Intro,
            onClick = { onTabSelect(VerticalSelectEpisodeTab.Intro) },
        )
        VerticalPrimaryTab(
            title = "选集",
            selected = selectedTab == VerticalSelectEpisodeTab.Episode,
            onClick = { onTabSelect(VerticalSelectEpisodeTab.Episode) },
        )
    }
}

/**
 * The remembered interaction source with a null indication makes the text clickable without a
 * ripple; selection shows only through color and weight.
 */
@Composable
private fun VerticalPrimaryTab(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Text(
        text = title,
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
        color = if (selected) {
            MyukoTheme.colorScheme.textAndIconColorPrimary
        } else {
            MyukoTheme.colorScheme.textAndIconColorAverage
        },
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        style = MyukoTheme.typography.bodyLarge,
    )
}

/**
 * Pure mapping from tab to subtitle; a null text for the chosen tab passes through unchanged, and
 * the other tab's text is never used as a fallback.
 */
fun resolveVerticalEpisodePanelMetaText(
    selectedTab: VerticalSelectEpisodeTab,
    episodeMetaText: String?,
    introMetaText: String?,
): String? {
    return when (selectedTab) {
        VerticalSelectEpisodeTab.Intro -> introMetaText
        VerticalSelectEpisodeTab.Episode -> episodeMetaText
    }
}

/**
 * The introduction section is always shown without its title, since the tab bar already labels it.
 */
@Composable
private fun VerticalEpisodeIntroContent(
    description: String,
    tags: List<EpisodeTagUiModel>,
    director: String,
    actors: String,
    recommendFilms: List<FilmUiModel>,
    onTagClick: (String) -> Unit,
    onRecommendFilmClick: (FilmUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        horizontalAlignment = Alignment.Start,
    ) {
        EpisodeIntroductionSection(
            tags = tags,
            director = director,
            actors = actors,
            description = description,
            onTagClick = onTagClick,
            showTitle = false,
        )
        // Recommendations appear only when there is at least one film; the spacer adds to the
        // column's spacedBy gap, so the space above them is three times the large padding.
        if (recommendFilms.isNotEmpty()) {
            Spacer(modifier = Modifier.height(MyukoTheme.paddings.large))
            EpisodeRecommendationsSection(
                recommendFilms = recommendFilms,
                onRecommendFilmClick = onRecommendFilmClick,
            )
        }
    }
}
