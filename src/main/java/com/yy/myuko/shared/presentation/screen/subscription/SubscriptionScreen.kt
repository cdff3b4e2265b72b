/*
 * Shows the updates feed for followed dramas. The stateful entry point collects the view model's
 * state and its one-off messages. It then hands a stateless content function plain callbacks that
 * dispatch Retry or LoadMore or open a drama. The content picks one of four views in a fixed
 * order, so the spinner and the error only replace the page while no date groups are held. Once
 * groups exist, the list stays on screen through later loads and errors. The list emits a header
 * and rows for each date group, then at most one trailing row for the paging state. A row click
 * may toast a line-fallback notice before it navigates.
 */
package com.yy.myuko.shared.presentation.screen.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.effect.LazyListPaginationEffect
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.collectSideEffects
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedItem
import com.yy.myuko.shared.presentation.widget.DateGroupHeader
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState

/**
 * 订阅追更页：关注剧集的更新，按日期分组，滑到底部加载下一页；点击条目从更新到的一集起播。
 */
@Composable
fun SubscriptionScreen(
    onBack: () -> Unit,
    onOpenDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
    viewModel: SubscriptionViewModel = viewModel { SubscriptionViewModel() },
) {
    // Collected with lifecycle awareness, so the screen recomposes with each new state while it is
    // at least started.
    val state by viewModel.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // ShowMessage effects go to the toaster taken from LocalToaster; the click handler below uses
    // the same toaster for its fallback notice.
    viewModel.collectSideEffects { effect ->
        when (effect) {
            is SubscriptionEffect.ShowMessage -> toaster.show(effect.message)
        }
    }
    // The arguments are positional and must follow the parameter order: state, onBack, onRetry,
    // onLoadMore, onItemClick. Swapping the Retry and LoadMore lambdas would still compile,
    // because both are () -> Unit.
    SubscriptionScreenContent(
        state,
        onBack,
        { viewModel.dispatchAction(SubscriptionAction.Retry) },
        { viewModel.dispatchAction(SubscriptionAction.LoadMore) },
        { item -> onSubscriptionFeedItemClick(toaster, onOpenDrama, item) },
    )
}

/**
 * The page for [state]: a spinner on the first load, the error with a retry ([onRetry]) when the
 * first page failed, an empty hint, or the feed grouped by date; reaching its end asks for the
 * next page ([onLoadMore]).
 */
@Composable
fun SubscriptionScreenContent(
    state: SubscriptionUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onItemClick: (SubscriptionFeedItem) -> Unit,
) {
    // The status-bar inset padding keeps the NavBar below the system status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .windowInsetsPadding(MyukoWindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavBar(title = "订阅追更", onBack = onBack)
        // Reading the property into a local lets the compiler treat it as non-null in the error
        // branch.
        val errorMessage = state.errorMessage
        // The branches are tried top to bottom. For example, isLoading true with two groups held
        // falls through to the list, and an errorMessage with groups held also shows the list. The
        // empty hint appears only when nothing is loading, there is no error and there are no
        // groups.
        when {
            state.isLoading && state.groups.isEmpty() -> StatusPlaceholder(StatusState.Loading)
            errorMessage != null && state.groups.isEmpty() ->
                StatusPlaceholder(StatusState.Error(onRetry = onRetry, message = errorMessage))
            state.groups.isEmpty() -> StatusPlaceholder(StatusState.Empty(text = "还没有追剧更新"))
            else -> {
                // The list state is remembered inside this branch only. If the groups empty and
                // the page leaves the list, the scroll position restarts at the top when the list
                // returns.
                val listState = rememberLazyListState()
                // This is bound to the same listState as the LazyColumn below, so it follows this
                // list's scroll. The threshold passed is 3 items.
                LazyListPaginationEffect(listState, thresholdItems = 3, onLoadMore = onLoadMore)
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    subscriptionListContent(state, onItemClick)
                }
            }
        }
    }
}

/**
 * Each group emits one header item and then one item per feed entry. Keys must be unique across
 * the whole list: headers use the "date_" prefix, and rows combine the date and the videoId. The
 * same video may appear under two dates, but each videoId must be unique within one group.
 */
private fun LazyListScope.subscriptionListContent(
    state: SubscriptionUiState,
    onItemClick: (SubscriptionFeedItem) -> Unit,
) {
    state.groups.forEach { group ->
        item(key = "date_${group.date}") {
            DateGroupHeader(
                date = formatSubscriptionBusinessDate(group.date),
                modifier = Modifier.padding(horizontal = MyukoTheme.paddings.huge),
            )
        }
        // A row for date D and video V gets the key "D_V", which cannot collide with a header key
        // "date_D".
        items(group.items, key = { "${group.date}_${it.videoId}" }) { item ->
            SubscriptionFeedItemRow(item, onClick = { onItemClick(item) })
        }
    }
    // The end row follows the last page; while a page loads the spinner row stands there instead.
    if (state.isLoadingMore) {
        item(key = "loading_more") { LoadingIndicatorItem() }
    } else if (!state.hasMore) {
        // When hasMore is true and no page is loading, no trailing row is emitted at all.
        item(key = "end_divider") { EndDividerItem() }
    }
}

/**
 * One feed entry: the cover, then the title and update text, then an unread dot. The whole row is
 * the click target.
 */
@Composable
private fun SubscriptionFeedItemRow(item: SubscriptionFeedItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The cover has a fixed 60×80 size and is cropped to fill it. The background colour shows
        // while the image is missing or still loading.
        AsyncImage(
            model = item.cover,
            contentDescription = null,
            modifier = Modifier
                .size(width = 60.dp, height = 80.dp)
                .clip(MyukoTheme.shapes.smallMedium)
                .background(MyukoTheme.colorScheme.bgColorSecondaryContainer),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text column all the width left over, which pushes the unread dot to
        // the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        ) {
            SingleText(text = item.title, style = MyukoTheme.typography.bodyLarge)
            // The brand colour is passed into displayText, while the text as a whole is drawn in
            // the average colour.
            Text(
                text = item.displayText(MyukoTheme.colorScheme.brandColor),
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.bodySmall,
            )
        }
        // Unread updates carry a dot until the feed is marked read.
        if (!item.isRead) {
            // An 8dp brand-coloured circle.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(MyukoTheme.colorScheme.brandColor),
            )
        }
    }
}

/**
 * Opens the drama at the episode it was updated to, on the line the feed resolved; when that line
 * is not the one followed (it fell back), the user is told first.
 */
private fun onSubscriptionFeedItemClick(
    toaster: Toaster,
    onOpenDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
    item: SubscriptionFeedItem,
) {
    // The notice is shown before navigating, while this screen's toaster is still the one in use.
    if (item.lineFellBack) toaster.show("原线路暂不可用，已切换播放线路")
    // An episodeTo of 0 or less becomes null, which opens the drama without an episode; 12 opens
    // episode 12. The player code comes from effectivePlayerCode, not from the followed line.
    onOpenDrama(item.videoId, item.episodeTo.takeIf { it > 0 }, item.effectivePlayerCode(), item.cover)
}
