/*
 * Builds the search-result section of a lazy list in Compose. searchResultContent always adds a
 * header item, then either an error placeholder, an empty placeholder, or the result rows followed
 * by optional loading and retry footers. Results are split after the first item so a membership
 * banner can sit between them, and each part is chunked into rows of `columns` cards;
 * calculateResultColumns derives that count from the available width. ResultCardRow lays out one
 * chunk with equal-weight cells. ResultCard highlights the keyword in the title and opens the
 * episode route when a shared-transition token is available, otherwise it defers to the caller's
 * onPlay.
 */
package com.yy.myuko.shared.presentation.screen.search.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.animate.sharedContainerTransform
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.navigation.LocalNavigator
import com.yy.myuko.core.ui.navigation.rememberContainerTransformToken
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.presentation.membership.component.MemberBannerSurface
import com.yy.myuko.shared.presentation.membership.component.MemberForwardLabel
import com.yy.myuko.shared.presentation.membership.component.MemberPromoBanner
import com.yy.myuko.shared.presentation.membership.component.rememberCurrentMembership
import com.yy.myuko.shared.presentation.membership.component.titleColor
import com.yy.myuko.shared.presentation.membership.theme.MemberTintedIcon
import com.yy.myuko.shared.presentation.membership.theme.rememberMemberColors
import com.yy.myuko.shared.presentation.navigation.EpisodeRouter
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.crown3
import com.yy.myuko.shared.presentation.res.icon.emptyPlaceholder2
import com.yy.myuko.shared.presentation.res.icon.playFeedback
import com.yy.myuko.shared.presentation.screen.search.SearchResultUiItem
import com.yy.myuko.shared.presentation.screen.search.SearchResultUiModel
import com.yy.myuko.shared.presentation.widget.EmptyHint
import com.yy.myuko.shared.presentation.widget.SingleLineRow
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState
import com.yy.myuko.shared.presentation.widget.button.AppButton
import com.yy.myuko.shared.presentation.widget.button.AppButtonStyles
import com.yy.myuko.shared.presentation.widget.button.mediumFilled
import com.yy.myuko.shared.presentation.widget.button.mediumSecondary
import com.yy.myuko.shared.presentation.widget.film.FilmItem
import com.yy.myuko.shared.presentation.widget.film.FilmStack
import com.yy.myuko.shared.presentation.widget.film.VideoBadge
import org.koin.mp.KoinPlatform

/**
 * Centred end-of-list label drawn between two horizontal rules.
 */
@Composable
fun BottomEndDivider(modifier: Modifier = Modifier) {
    val theme = MyukoTheme
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = theme.paddings.huge, vertical = theme.paddings.large),
        horizontalArrangement = Arrangement.spacedBy(theme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both rules get weight(1f), so they split whatever width the label and the spacing leave,
        // which keeps the label centred at any width.
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            color = theme.colorScheme.componentBorder
        )
        Text(
            text = "已经到底了",
            color = theme.colorScheme.textAndIconColorAverage,
            style = theme.typography.bodySmall
        )
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            color = theme.colorScheme.componentBorder
        )
    }
}

/**
 * calculateResultColumns uses this as the smallest width a card may have, so the column count is
 * the width divided by 320dp, rounded down. The cover below is a fixed 84x112dp, a 3:4 portrait
 * ratio.
 */
private val RESULT_CARD_MIN_WIDTH = 320.dp
private val RESULT_COVER_SIZE = DpSize(84.dp, 112.dp)

/**
 * One result card: a cover with its badges and the text details in a row, then a row with play and
 * download buttons. The card body is tappable only when a transition token exists. The play button
 * then uses the same navigation action.
 */
@Composable
fun ResultCard(
    item: SearchResultUiItem,
    fallbackHighlight: String = "",
    showPadding: Boolean = true,
    onPlay: () -> Unit,
    onDownload: () -> Unit
) {
    val theme = MyukoTheme
    // The token can be null, and the navigator is only read when it is not, so both must be
    // present before any navigation action is built.
    val token = rememberContainerTransformToken(item.id)
    val navigator = if (token != null) LocalNavigator.current else null
    // 有共享元素 token 时，点击卡片和播放按钮都直接跳转到剧集页
    val playAction: (() -> Unit)? = if (navigator != null && token != null) {
        {
            // The token passed as transitionKey is the same value given to
            // sharedContainerTransform below, so the card container and the episode route are
            // keyed alike for the transition.
            navigator.navigate(
                EpisodeRouter(
                    item.id.toString(),
                    transitionKey = token,
                    coverUrl = item.imageUrl
                )
            )
        }
    } else {
        null
    }
    // Applied to the whole card column rather than to the cover, so the container transform covers
    // the visible card.
    val posterSharedModifier = if (token != null) {
        Modifier.sharedContainerTransform(token)
    } else {
        Modifier
    }
    // Tapping the card body shows no ripple. Without a playAction the body takes no taps at all,
    // and only the two buttons respond.
    val clickModifier = playAction
        ?.let {
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = it
            )
        } ?: Modifier
    // Multi-column rows pass showPadding = false because the row itself already adds the
    // horizontal inset. Single-column cards add their own.
    val paddingWrapper = if (showPadding) {
        theme.paddings.huge
    } else {
        0.dp
    }
    // Modifier order matters here. The first padding acts as an outer margin, then come the shared
    // transform, the rounded background and the click target, and last the inner padding. The
    // background and the tap area therefore cover the content and its inner padding, but not the
    // margin.
    Column(
        modifier = Modifier.Companion
            .padding(horizontal = paddingWrapper, vertical = theme.paddings.small)
            .then(posterSharedModifier)
            .then(Modifier.Companion.background(theme.colorScheme.bgColorContainer, theme.shapes.medium))
            .then(clickModifier)
            .padding(theme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(theme.paddings.large),
        horizontalAlignment = Alignment.Companion.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Companion.Top
        ) {
            FilmItem(
                modifier = Modifier.size(RESULT_COVER_SIZE),
                imageUrl = item.imageUrl,
                shape = theme.shapes.smallMedium,
                content = {
                    FilmStack(
                        start = {
                            val quality = item.quality
                            if (quality != null && quality.isNotBlank()) {
                                VideoBadge(quality)
                            }
                        },
                        horizontalArrangement = Arrangement.End,
                        end = {
                            if (item.episodeStatus.isNotBlank()) {
                                SingleText(
                                    modifier = Modifier.padding(
                                        end = theme.paddings.medium,
                                        bottom = theme.paddings.medium
                                    ),
                                    text = item.episodeStatus,
                                    style = theme.typography.labelSmall,
                                    color = theme.colorScheme.textAndIconColorAnti,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                        }
                    )
                }
            )
            Column(
                modifier = Modifier.padding(start = theme.paddings.large),
                verticalArrangement = Arrangement.spacedBy(theme.paddings.small),
                horizontalAlignment = Alignment.Companion.Start
            ) {
                // An item without its own highlight falls back to the caller's keyword. If both
                // are empty, the title is shown plain.
                val highlightMatch = item.highlightMatch.ifEmpty { fallbackHighlight }
                val title = buildAnnotatedString {
                    // The search ignores case and finds only the first occurrence. For example,
                    // name "Hello World" with match "world" gives index 6, so the output is "Hello
                    // " plus "World" in the brand colour plus "". The styled part keeps the name's
                    // own casing because it is cut from the name.
                    val matchIndex = if (highlightMatch.isNotEmpty()) {
                        item.name.indexOf(highlightMatch, 0, true)
                    } else {
                        -1
                    }
                    // The end of the styled range is matchIndex plus the match length. A
                    // case-insensitive match has the same length as the needle, so the end index
                    // stays inside the name.
                    if (highlightMatch.isNotEmpty() && matchIndex >= 0) {
                        append(item.name.substring(0, matchIndex))
                        withStyle(style = SpanStyle(color = theme.colorScheme.brandColor)) {
                            append(
                                item.name
                                    .substring(matchIndex, matchIndex + highlightMatch.length)
                            )
                        }
                        append(item.name.substring(startIndex = matchIndex + highlightMatch.length))
                    } else {
                        append(item.name)
                    }
                }
                // Long names are capped at two lines and end with an ellipsis.
                Text(
                    text = title,
                    style = theme.typography.bodyLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The tag row is omitted when there are no tags, so no empty row takes up spacing
                // in the column.
                if (item.tags.isNotEmpty()) {
                    SingleLineRow(
                        itemSpace = theme.paddings.medium
                    ) {
                        // Each tag becomes its own small chip with a tinted background. Its
                        // vertical padding is half of extraSmall to keep the chip low.
                        item.tags.forEach { tag ->
                            val tagStyle = Modifier
                                .background(
                                    color = theme.colorScheme.bgColorSecondaryPage,
                                    shape = theme.shapes.small
                                )
                                .padding(
                                    horizontal = theme.paddings.small,
                                    vertical = theme.paddings.extraSmall / 2
                                )
                            Text(
                                text = tag,
                                modifier = tagStyle,
                                style = theme.typography.labelLarge,
                                color = theme.colorScheme.textAndIconColorSecondary
                            )
                        }
                    }
                }
                // The inner column is emitted only when at least one of the two lines has text,
                // which avoids an empty block that would still add spacedBy gaps.
                if (item.director.isNotBlank() || item.actors.isNotBlank()) {
                    Column(
                        verticalArrangement = Arrangement
                            .spacedBy(theme.paddings.extraSmall),
                        horizontalAlignment = Alignment.Companion.Start
                    ) {
                        if (item.director.isNotBlank()) {
                            // Director line, one line with an ellipsis. It is skipped when blank,
                            // so a card with only actors shows only the actors line.
                            Text(
                                text = "导演：" + item.director,
                                color = theme.colorScheme.textAndIconColorAverage,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = theme.typography.labelLarge
                            )
                        }
                        // Actors line, with the same rules as the director line. The whole cast
                        // string is kept on one line and cut off with an ellipsis.
                        if (item.actors.isNotBlank()) {
                            Text(
                                text = "主演：" + item.actors,
                                color = theme.colorScheme.textAndIconColorAverage,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = theme.typography.labelLarge
                            )
                        }
                    }
                }
            }
        }
        // The two buttons share the row width equally through weight(1f).
        Row(
            horizontalArrangement = Arrangement
                .spacedBy(theme.paddings.medium),
            verticalAlignment = Alignment.Companion.Top
        ) {
            // When a navigation action exists, the caller's onPlay is never invoked. Both the card
            // tap and this button then open the episode route.
            AppButton(
                modifier = Modifier.weight(1f),
                style = AppButtonStyles.mediumFilled,
                onClick = playAction ?: onPlay
            ) {
                Text(text = "立即播放")
            }
            AppButton(
                modifier = Modifier.weight(1f),
                style = AppButtonStyles.mediumSecondary,
                onClick = onDownload
            ) {
                Text(text = "下载")
            }
        }
    }
}

/**
 * Renders one chunk of results. With one column the cards are stacked with their own padding. With
 * more, they sit side by side in equal-width cells.
 */
@Composable
private fun ResultCardRow(
    list: List<SearchResultUiItem>,
    columns: Int,
    fallbackHighlight: String = "",
    onPlay: (SearchResultUiItem) -> Unit,
    onDownload: (SearchResultUiItem) -> Unit
) {
    // The single-column path returns early. Each card keeps showPadding = true and the callbacks
    // are bound to its own item.
    if (columns <= 1) {
        list.forEach { item ->
            ResultCard(
                item = item,
                fallbackHighlight = fallbackHighlight,
                onPlay = { onPlay(item) },
                onDownload = { onDownload(item) }
            )
        }
        return
    }
    val theme = MyukoTheme
    // The row supplies the horizontal inset and the gaps between cells. Each card sits in a
    // weight(1f) box, so all cells are the same width whatever their content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = theme.paddings.huge),
        horizontalArrangement = Arrangement.spacedBy(theme.paddings.medium),
        verticalAlignment = Alignment.Companion.Top
    ) {
        list.forEach { item ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Companion.TopStart
            ) {
                ResultCard(
                    item = item,
                    fallbackHighlight = fallbackHighlight,
                    showPadding = false,
                    onPlay = { onPlay(item) },
                    onDownload = { onDownload(item) }
                )
            }
        }
        // 末行不满时用空位补齐，保持各列等宽
        repeat(columns - list.size) {
            Box(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Treats the raw width as dp and divides by the minimum card width; Dp divided by Dp gives a
 * Float, which is then truncated. Example: 700 gives 2.19, which becomes 2. 300 gives 0.94, which
 * becomes 0 and is raised to 1, so at least one column is always returned.
 */
fun calculateResultColumns(width: Int): Int {
    return (width.dp / RESULT_CARD_MIN_WIDTH).toInt().coerceAtLeast(1)
}

/**
 * The header title takes the remaining width via weight, which pushes the feedback link to the end
 * of the row.
 */
@Composable
fun ResultHeader(onFeedback: () -> Unit) {
    val theme = MyukoTheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = theme.paddings.huge, vertical = theme.paddings.large),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = "全部",
            style = theme.typography.titleSmall,
            fontWeight = FontWeight.Medium
        )
        // The whole icon-and-text group is one tap target with no ripple, and it calls onFeedback.
        Row(
            modifier = Modifier.clickable(
                onClick = onFeedback,
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            Icon(
                imageVector = AppIcons.playFeedback,
                contentDescription = null,
                tint = theme.colorScheme.textAndIconColorAverage,
                modifier = Modifier.size(16.dp)
            )
            Text(
                modifier = Modifier.padding(start = theme.paddings.extraSmall),
                text = "求片反馈",
                color = theme.colorScheme.textAndIconColorAverage,
                style = theme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun VipPromotionBanner(onClick: () -> Unit) {
    // 搜索页横幅只面向付费 tier：未开通 → 锚定最低付费档；已开通 → 滑到下一付费档。
    // 已是最高档（Active 但 nextPaidLevel 为 null）时整条不展示。
    val membership = remember { KoinPlatform.getKoin().get<MembershipRepository>() }
    // The repository is looked up from Koin once and remembered across recompositions. Its catalog
    // flow is collected as state and may be null.
    val catalog by membership.catalog.collectAsState()
    val current = rememberCurrentMembership()
    val active = current as? CurrentMembership.Active
    // While the catalog is null, or when no matching tier exists, target is null. The early return
    // then makes this composable emit nothing. Callers still reserve a list item for it.
    val target = (if (active != null) catalog?.nextPaidLevel(active.level.rank) else catalog?.paidLevels()?.firstOrNull())
        ?: return
    // Colours are taken from the target tier rather than the current one, so the banner is tinted
    // in the tier being offered.
    val colors = rememberMemberColors(target)
    val tonal = MemberBannerSurface.Tonal(colors)
    MemberPromoBanner(
        tonal,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.small),
        MyukoTheme.shapes.smallMedium,
        onClick = onClick,
    ) {
        // 皇冠图标用档位色着色。
        MemberTintedIcon(
            imageVector = AppIcons.crown3,
            tint = colors.textIcon,
            modifier = Modifier.size(18.dp),
        )
        // Gap between the crown icon and the text. The weighted spacer below then pushes the
        // forward label to the far end.
        Spacer(modifier = Modifier.width(MyukoTheme.paddings.medium))
        // 文案档位无关：升级/兑换 + 会员权益。
        SingleText(
            text = if (active != null) "免费升级会员权益" else "免费兑换会员权益",
            style = MyukoTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            color = tonal.titleColor(),
        )
        Spacer(modifier = Modifier.weight(1f))
        MemberForwardLabel(color = tonal.titleColor())
    }
}

/**
 * Adds the search-result items to a LazyColumn. Items are keyed with fixed strings, and row keys
 * are built from the row index within each part. Changing `columns` regroups the rows under the
 * same keys.
 */
fun LazyListScope.searchResultContent(
    result: SearchResultUiModel,
    currentKeyword: String,
    columns: Int,
    isLoadingMore: Boolean,
    hasLoadMoreError: Boolean,
    onRetry: () -> Unit,
    onFeedback: () -> Unit,
    onVipPromotionClick: () -> Unit,
    onPlay: (SearchResultUiItem) -> Unit,
    onDownload: (SearchResultUiItem) -> Unit,
    onLoadMore: () -> Unit
) {
    // The header is added for every result state, so the feedback link is always reachable.
    item(
        key = "search_result_header"
    ) {
        ResultHeader(onFeedback)
    }
    when (result) {
        // A failed search shows one error placeholder whose retry button calls onRetry.
        SearchResultUiModel.Error -> {
            item(
                key = "search_error"
            ) {
                val theme = MyukoTheme
                StatusPlaceholder(
                    state = StatusState.Error(onRetry = onRetry),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = theme.paddings.mediumLarge + theme.paddings.extraColossal
                        )
                )
            }
        }

        // An empty result shows a placeholder whose hint link reuses onFeedback, the same callback
        // as the header link.
        SearchResultUiModel.NoResult -> {
            item(
                key = "search_no_result"
            ) {
                StatusPlaceholder(
                    state = StatusState.Empty(
                        icon = AppIcons.emptyPlaceholder2,
                        text = "未找到相关内容，换个关键词试试",
                        hint = EmptyHint.Link(
                            prefix = "找不到想看的？",
                            linkText = "去反馈",
                            onClick = onFeedback
                        ),
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = MyukoTheme.paddings.extraColossal * 2)
                )
            }
        }

        is SearchResultUiModel.Result -> {
            val results = result.results
            // VIP 横幅插在第 1 个资源之后
            val beforeBanner = results.subList(0, minOf(1, results.size))
            val afterBanner = results.subList(minOf(1, results.size), results.size)

            // takeIf skips the empty part entirely. Chunking by columns means each chunk holds at
            // most `columns` items.
            beforeBanner
                .takeIf { it.isNotEmpty() }
                ?.chunked(columns)
                ?.let {
                    items(
                        count = it.size,
                        key = { index ->
                            "result_row_before_banner_$index"
                        }) { index ->
                        ResultCardRow(
                            list = it[index],
                            columns = columns,
                            fallbackHighlight = currentKeyword,
                            onPlay = onPlay,
                            onDownload = onDownload
                        )
                    }
                }

            // The banner item is added whenever there is at least one result, even if
            // VipPromotionBanner itself ends up drawing nothing.
            if (results.isNotEmpty()) {
                item(key = "vip_promotion_banner") {
                    VipPromotionBanner(onClick = onVipPromotionClick)
                }
            }

            afterBanner
                .takeIf { it.isNotEmpty() }
                ?.chunked(columns)
                ?.let {
                    items(
                        count = it.size,
                        key = { index ->
                            "result_row_after_banner_$index"
                        }) { index ->
                        ResultCardRow(
                            list = it[index],
                            columns = columns,
                            fallbackHighlight = currentKeyword,
                            onPlay = onPlay,
                            onDownload = onDownload
                        )
                    }
                }

            // The spinner and the retry footer are controlled by separate flags. If both are true,
            // both are shown, spinner first.
            if (isLoadingMore) {
                item(
                    key = "loading_more"
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(MyukoTheme.paddings.huge),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
            if (hasLoadMoreError) {
                item(
                    key = "load_more_error"
                ) {
                    val theme = MyukoTheme
                    // Tapping anywhere across the full width of the failure footer calls
                    // onLoadMore, not onRetry. The onRetry callback is used only by the full-page
                    // error state.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onLoadMore
                            )
                            .padding(theme.paddings.huge),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        Text(
                            text = "加载失败，点击重试",
                            color = theme.colorScheme.textAndIconColorAverage,
                            style = theme.typography.bodyMedium
                        )
                    }
                }
            }
        }
    }
}

/**
 * Three items built with the SearchResultUiItem constructor. The second has a name long enough to
 * reach the two-line title cap. The third passes its first five values by position and the rest by
 * name, so the parameters it omits take their defaults.
 */
val fakeSearchResultItems = listOf(
    SearchResultUiItem(
        1000L,
        "长安的荔枝",
        "https://picsum.photos/300/400?random=0",
        listOf("内地", "电视剧", "2025"),
        8.5f,
        "4K",
        1,
        "林一凡",
        "范冰冰 李晨 邓超 田曦薇 张凌赫 孔雪儿",
        "长安",
        "已完结 共38集"
    ),
    SearchResultUiItem(
        1001L,
        "这是一个长标题，最大限制两行这是一个长标题，最大限制两行",
        "https://picsum.photos/300/400?random=1",
        listOf("内地", "电视剧", "2025"),
        8.5f,
        "高清",
        1,
        "林一凡",
        "范冰冰 李晨 邓超",
        "长标题",
        "更新至12集"
    ),
    SearchResultUiItem(
        1002L,
        "长安的荔枝（电影版）",
        "https://picsum.photos/300/400?random=2",
        listOf("内地", "电影", "2025"),
        8.5f,
        director = "林一凡",
        actors = "范冰冰 李晨 邓超",
        highlightMatch = "长安"
    )
)
