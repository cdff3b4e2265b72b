/*
 * Renders the feedback history screen. The outer composable gets the view model, turns its
 * one-shot effects into toasts, and passes state and a dispatch function to a stateless content
 * composable. That composable shows one of four things: a loading spinner, an error placeholder
 * with retry, an empty placeholder, or a paginated list. The list groups records by local calendar
 * day, newest first, and sends LoadMore as the user scrolls toward the end. A lazily built set of
 * sample records, timed relative to the moment of first access, is also provided.
 */
package com.yy.myuko.shared.presentation.screen.feedback.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.effect.LazyListPaginationEffect
import com.yy.myuko.core.ui.foundation.lazy.distinctItems
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster as localToaster
import com.yy.myuko.shared.domain.feedback.model.FeedbackRecord
import com.yy.myuko.shared.domain.feedback.model.FeedbackStatus
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowRightSmall as arrowRightSmall
import com.yy.myuko.shared.presentation.res.icon.emptyItem
import com.yy.myuko.shared.presentation.util.toRelativeDateText
import com.yy.myuko.shared.presentation.widget.EmptyPlaceholder
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState
import com.yy.myuko.shared.presentation.widget.formatDateGroup
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

@Composable
fun FeedbackListScreen(
    onBack: () -> Unit,
    toDetail: (String) -> Unit,
) {
    // The factory lambda runs only when the current ViewModelStoreOwner has no instance yet, so
    // recompositions and configuration changes reuse the same view model.
    val viewModel = viewModel { FeedbackListViewModel() }
    val state by viewModel.stateCollectAsStateWithLifecycle()
    val toaster = localToaster.current
    // Keyed on the view model, so effects are collected once per instance and collection is
    // cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.sideEffects.collect(ToastEffectCollector(toaster))
    }
    FeedbackListScreenContent(
        state = state,
        dispatch = viewModel.dispatchAction,
        onBack = onBack,
        toDetail = toDetail,
    )
}

/**
 * Holds no view model reference, so every user intent leaves through dispatch, onBack or toDetail.
 */
@Composable
internal fun FeedbackListScreenContent(
    state: FeedbackListUiState,
    dispatch: (FeedbackListAction) -> Unit,
    onBack: () -> Unit,
    toDetail: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().background(MyukoTheme.colorScheme.bgColorSecondaryPage),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavBar(
            title = "帮助反馈",
            onBack = onBack,
        )
        // Branch order matters because loading and error take over the whole screen only while no
        // items exist. For example, isLoading true with five items falls through to the list, so a
        // refresh or failed page keeps existing rows visible.
        when {
            state.isLoading && state.items.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    RingProgressIndicator(color = MyukoTheme.colorScheme.textAndIconColorSecondary)
                }
            }
            // Retry is dispatched to the view model; this composable does not reset any state
            // itself.
            state.errorMessage != null && state.items.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    StatusPlaceholder(
                        state = StatusState.Error(
                            onRetry = { dispatch(FeedbackListAction.Retry) },
                            message = state.errorMessage,
                        )
                    )
                }
            }
            // Reached only when nothing is loading and there is no error, so the empty placeholder
            // means a real empty result.
            state.items.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    EmptyPlaceholder(icon = AppIcons.emptyItem, text = "还没有任何反馈记录")
                }
            }

            else -> FeedbackList(
                state = state,
                onLoadMore = { dispatch(FeedbackListAction.LoadMore) },
                toDetail = toDetail,
            )
        }
    }
}

@Composable
private fun FeedbackList(
    state: FeedbackListUiState,
    onLoadMore: () -> Unit,
    toDetail: (String) -> Unit,
) {
    val listState = rememberLazyListState()
    // Shares listState with the LazyColumn below, so it observes the list's real scroll position
    // and calls onLoadMore, which dispatches LoadMore.
    LazyListPaginationEffect(
        listState,
        3,
        onLoadMore = onLoadMore
    )
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(MyukoTheme.paddings.huge),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        // Grouping is recomputed each time the lazy content lambda runs again for a new state, so
        // headers always match the current items.
        val groups = state.items.toFeedbackGroups()

        // The header key uses the group's first record id, which always exists because groupBy
        // never yields an empty group. It stays unique as long as record ids are unique.
        groups.forEach { group ->
            item(key = "header_${group.items.first().id}") {
                SingleText(
                    modifier = Modifier.fillMaxWidth(),
                    text = group.label,
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    style = MyukoTheme.typography.labelLarge,
                    textAlign = TextAlign.Center,
                )
            }
            // Cards are keyed by record id, so each item's position and state follow its record
            // when pages are appended.
            distinctItems(
                group.items,
                key = FeedbackRecord::id,
                itemContent = { record ->
                    FeedbackCard(record = record, onClick = { toDetail(record.id) })
                }
            )
        }

        // The footer spinner is added after all groups only while a next page is loading, under a
        // fixed key that no header or record key shares.
        if (state.isLoadingMore) {
            item(key = "loading_more") {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    RingProgressIndicator()
                }
            }
        }
    }
}

/**
 * Draws one record as a card. It shows the type, the content prefixed by the user's label, the
 * submit time, a divider, and a footer that either points to an unread reply or offers the
 * details.
 */
@Composable
private fun FeedbackCard(
    record: FeedbackRecord,
    onClick: () -> Unit,
) {
    // The background is applied before padding, so the shape covers the padded area. The click has
    // a null indication, so tapping the card shows no ripple.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MyukoTheme.colorScheme.bgColorContainer,
                MyukoTheme.shapes.mediumSmall
            )
            .clickable(
                onClick = onClick,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            )
            .padding(MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        SingleText(record.typeName, style = MyukoTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)

        Column(
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                SingleText(
                    text = "我：",
                    style = MyukoTheme.typography.bodyMedium,
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                )
                // Long content is truncated with an ellipsis instead of growing the card.
                SingleText(
                    text = record.content,
                    style = MyukoTheme.typography.bodyMedium,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The timestamp is formatted by toSubmitDateTimeText in the device's current time
            // zone.
            SingleText(
                text = "提交于 ${toSubmitDateTimeText(record.createdAt)}",
                style = MyukoTheme.typography.labelLarge,
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
            )
        }

        HorizontalDivider(color = MyukoTheme.colorScheme.componentStroke)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both footer variants share the card's single onClick. The unread case only changes
            // the label, adds brand coloring and draws a 6dp error-colored dot.
            if (record.hasUnreadReply) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SingleText(
                        "查看回复",
                        color = MyukoTheme.colorScheme.textAndIconColorBrand,
                        style = MyukoTheme.typography.bodyLarge,
                    )
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(MyukoTheme.colorScheme.errorColor, CircleShape)
                    )
                }
            } else {
                SingleText(
                    "查看详情",
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    fontWeight = FontWeight.Normal,
                    style = MyukoTheme.typography.bodyLarge,
                )
            }
            // Decorative arrow with a null contentDescription, so accessibility services skip it.
            Icon(
                imageVector = AppIcons.arrowRightSmall,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MyukoTheme.colorScheme.textAndIconColorAverage
            )
        }
    }
}


/** One day of feedback records under its header [label]. */
private data class FeedbackDateGroup(val label: String, val items: List<FeedbackRecord>)

// Groups records by local day, newest first; only the newest group gets a relative label.
private fun List<FeedbackRecord>.toFeedbackGroups(): List<FeedbackDateGroup> {
    // Empty input returns no groups, so no header items are emitted at all.
    if (isEmpty()) return emptyList()
    val zone = TimeZone.currentSystemDefault()
    // Sorting records first keeps each group newest-first, because groupBy preserves encounter
    // order. The groups are then sorted again by date. For example, records at 10:00 and 09:00
    // today and 18:00 yesterday become [today: 10:00, 09:00] followed by [yesterday: 18:00].
    return sortedByDescending { it.createdAt }
        .groupBy { Instant.fromEpochMilliseconds(it.createdAt).toLocalDateTime(zone).date }
        .toList()
        .sortedByDescending { (date, _) -> date }
        .mapIndexed { index, (_, records) ->
            val sampleTime = records.first().createdAt
            // The label is taken from the group's newest record. Every record in the group shares
            // the same local day, so the choice of record only matters to the relative formatter's
            // precision.
            FeedbackDateGroup(
                label = when (index) {
                    0 -> sampleTime.toRelativeDateText()
                    else -> formatDateGroup(sampleTime)
                },
                items = records,
            )
        }
}

/**
 * Formats an epoch-millisecond time in the system zone. Hour and minute are zero-padded, while
 * month and day are not, so hour 9 and minute 7 become "09:07".
 */
private fun toSubmitDateTimeText(epochMs: Long): String {
    val zone = TimeZone.currentSystemDefault()
    val time = Instant.fromEpochMilliseconds(epochMs).toLocalDateTime(zone)
    val now = Clock.System.now().toLocalDateTime(zone)
    val hour = time.hour.toString().padStart(2, '0')
    val minute = time.minute.toString().padStart(2, '0')
    // The year is omitted only when the record falls in the same local year as now, so both older
    // and future-year records show the year.
    return if (time.year == now.year) {
        "${time.monthNumber}月${time.dayOfMonth}日 $hour:$minute"
    } else {
        "${time.year}年${time.monthNumber}月${time.dayOfMonth}日 $hour:$minute"
    }
}

/**
 * Built once on first access, with creation times 3 minutes, 8 days and 30 days before that
 * moment. The records therefore usually fall into three separate day groups, and only the first
 * has an unread reply.
 */
internal val sampleFeedbackRecords: List<FeedbackRecord> by lazy {
    val now = Clock.System.now().toEpochMilliseconds()
    listOf(
        FeedbackRecord(
            id = "900001", typeId = 1, typeName = "求片需求",
            content = "希望能上架《流浪地球2》，身边很多朋友都想看，什么时候能有片源？",
            status = FeedbackStatus.Processing, hasUnreadReply = true, replyCount = 2,
            createdAt = now - 3.minutes.inWholeMilliseconds,
            lastReplyAt = now - 2.minutes.inWholeMilliseconds
        ),
        FeedbackRecord(
            id = "900002", typeId = 4, typeName = "Bug反馈",
            content = "每次点开《寻梦环游记》都加载不了，片源是不是有问题",
            status = FeedbackStatus.Processing, hasUnreadReply = false, replyCount = 1,
            createdAt = now - 8.days.inWholeMilliseconds,
            lastReplyAt = now - 7.days.inWholeMilliseconds
        ),
        FeedbackRecord(
            id = "900003", typeId = 2, typeName = "功能建议",
            content = "什么时候能有片单收藏啊",
            status = FeedbackStatus.Pending, hasUnreadReply = false, replyCount = 0,
            createdAt = now - 30.days.inWholeMilliseconds, lastReplyAt = null
        ),
    )
}
