package com.yy.myuko.shared.presentation.screen.favoritelist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Check1
import com.yy.myuko.shared.presentation.res.icon.Circle
import com.yy.myuko.shared.presentation.res.icon.EmptyFavoriteItem
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.DateGroupHeader
import com.yy.myuko.shared.presentation.widget.EditableListBottomBar
import com.yy.myuko.shared.presentation.widget.EmptyHint
import com.yy.myuko.shared.presentation.widget.HorizontalMediaListItem
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState
import com.yy.myuko.shared.presentation.widget.VideoThumbnail
import com.yy.myuko.shared.presentation.widget.film.resolveEpisodeStatusText

@Composable
public fun FavoriteListScreen(
  onBack: () -> Unit,
  onGoHome: () -> Unit = onBack,
  onVideoClick: (FavoriteItem) -> Unit = {},
  viewModel: FavoriteListViewModel = viewModel { FavoriteListViewModel() },
): Unit {
  val state: FavoriteListState by viewModel.stateCollectAsStateWithLifecycle()
  var showDeleteDialog: Boolean by remember { mutableStateOf(false) }
  // Keyed on the view model, so collection restarts only if a different instance is passed. The
  // delete dialog opens only through this effect, and messages are ignored here.
  LaunchedEffect(viewModel) {
    viewModel.sideEffects.collect { effect ->
      when (effect) {
        is FavoriteListEffect.ShowMessage -> Unit
        is FavoriteListEffect.ShowDeleteConfirmDialog -> showDeleteDialog = true
        else -> Unit
      }
    }
  }
  FavoriteListScreenContent(
    state = state,
    showDeleteDialog = showDeleteDialog,
    onAction = viewModel.dispatchAction,
    onBack = onBack,
    onVideoClick = onVideoClick,
    onGoHome = onGoHome,
    onDismissDeleteDialog = { showDeleteDialog = false },
    onConfirmDelete = {
      showDeleteDialog = false
      viewModel.dispatchAction(FavoriteListAction.ConfirmBatchDelete)
    },
  )
}

@Composable
public fun FavoriteListScreenContent(
  state: FavoriteListState,
  showDeleteDialog: Boolean,
  onAction: (Any) -> Unit,
  onBack: () -> Unit,
  onVideoClick: (FavoriteItem) -> Unit,
  onGoHome: () -> Unit,
  onDismissDeleteDialog: () -> Unit,
  onConfirmDelete: () -> Unit,
): Unit {
  Column(modifier = Modifier.fillMaxSize().background(MyukoTheme.colorScheme.bgColorPage)) {
    NavBar(title = "我的收藏", onBack = onBack, trailing = {
      if (!state.items.isEmpty()) {
        SingleText(
          text = if (state.isEditing) "取消" else "编辑",
          modifier = Modifier.clickable(indication = null, interactionSource =
              remember { MutableInteractionSource() }) { onAction(FavoriteListAction.ToggleEditMode) },
          style = MyukoTheme.typography.bodyLarge
        )
      }
    })
    // The order of these branches matters. The spinner and the error placeholder take the whole
    // screen only while no items are held. Once items exist, loading or error states keep showing
    // the list.
    if (state.isLoading && state.items.isEmpty()) {
      Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
      }
    } else if (state.errorMessage != null && state.items.isEmpty()) {
      Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        StatusPlaceholder(StatusState.Error(onRetry = { onAction(FavoriteListAction.Retry) }, message =
            state.errorMessage))
      }
    } else if (state.items.isEmpty()) {
      Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
          // The 1:5 weights leave one sixth of the free height above the placeholder and five
          // sixths below, placing it high on the screen.
          Spacer(modifier = Modifier.weight(1.0f))
          StatusPlaceholder(StatusState.Empty(icon = AppIcons.EmptyFavoriteItem, text = "还没有任何收藏内容",
              hint = EmptyHint.Button(text = "去首页逛逛", onClick = onGoHome)))
          Spacer(modifier = Modifier.weight(5.0f))
        }
      }
    } else {
      val listState: LazyListState = rememberLazyListState(firstVisibleItemIndex = 0,
          firstVisibleItemScrollOffset = 0)
      // Request the next page once the last visible item is within three items of the end.
      val shouldLoadMore: State<Boolean> = remember {
        derivedStateOf {
          val layoutInfo: LazyListLayoutInfo = listState.layoutInfo
          val lastVisibleItem: LazyListItemInfo? = layoutInfo.visibleItemsInfo.lastOrNull()
          // totalItemsCount counts every row, including the count header, each date header and the
          // loading row. With 20 rows in all, this turns true once the last visible index reaches
          // 17. It is false while nothing is laid out.
          lastVisibleItem != null && lastVisibleItem.index >= layoutInfo.totalItemsCount - 3
        }
      }
      // Runs only when the flag flips, not on every scroll frame. hasMore and isLoadingMore are
      // read as they stand at that moment, so a flag that stays true across a load does not fire
      // again.
      LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && state.hasMore && !state.isLoadingMore) {
          onAction(FavoriteListAction.LoadMore)
        }
      }
      LazyColumn(modifier = Modifier.weight(1.0f), state = listState, contentPadding =
          PaddingValues(horizontal = MyukoTheme.paddings.huge, vertical =
          MyukoTheme.paddings.large), verticalArrangement =
          Arrangement.spacedBy(MyukoTheme.paddings.large)) {
        item(key = "count_header") {
          FavoriteCountHeader(totalCount = state.totalCount)
        }
        state.groupedItems.forEach {
          group ->
          val date: String = group.component1()
          val list: List<FavoriteItem> = group.component2()
          // Lazy list keys must be unique across the whole list. Each date must therefore appear
          // in only one group. Item ids must not repeat across groups or equal "count_header".
          stickyHeader(key = "header_${date}") {
            DateGroupHeader(date = date)
          }
          items(items = list, key = { it.id }) {
            item ->
            FavoriteItemCard(item = item, editing = state.isEditing, selected =
                state.selectedIds.contains(item.id), onAction = {
              if (state.isEditing) {
                onAction(FavoriteListAction.ToggleSelection(item.id))
              } else {
                onVideoClick(item)
              }
            })
          }
        }
        // This row adds one to totalItemsCount while a page loads.
        if (state.isLoadingMore) {
          item {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
              CircularProgressIndicator()
            }
          }
        }
      }
      if (state.isEditing) {
        EditableListBottomBar(allSelected = state.isAllSelected, hasSelection =
            state.hasSelection, size = state.selectedIds.size, onToggleSelectAll =
            { onAction(FavoriteListAction.ToggleSelectAll) }, onBatchDelete =
            { onAction(FavoriteListAction.BatchDelete) }, removeText = "移除", removeAllText = "全部移除")
      }
    }
    ConfirmDialog(show = showDeleteDialog, title = "确认删除已选收藏内容", onDismiss =
        onDismissDeleteDialog, onConfirm = onConfirmDelete)
  }
}

@Composable
private fun FavoriteCountHeader(totalCount: Int): Unit {
  val accentColor: Color = MyukoTheme.colorScheme.brandColor
  val globalTextColor: Color = MyukoTheme.colorScheme.textAndIconColorSecondary
  val countText: AnnotatedString = buildAnnotatedString {
    withStyle(SpanStyle(color = globalTextColor)) {
      append("共 ")
    }
    withStyle(SpanStyle(color = accentColor)) {
      append(totalCount.toString())
    }
    withStyle(SpanStyle(color = globalTextColor)) {
      append(" 部影片")
    }
  }
  Text(text = countText, style = MyukoTheme.typography.bodySmall)
}

@Composable
private fun FavoriteItemCard(
  item: FavoriteItem,
  editing: Boolean,
  selected: Boolean,
  onAction: () -> Unit,
): Unit {
  HorizontalMediaListItem(onClick = onAction, leading = {
    if (editing) {
      // Unspecified tint keeps the brush colors built into each icon, which would otherwise be
      // overridden.
      Icon(imageVector = if (selected) AppIcons.Check1(brush = SolidColor(MyukoTheme.colorScheme.brandColor)) else AppIcons.Circle(brush = SolidColor(MyukoTheme.colorScheme.textAndIconColorDisabled)), contentDescription = if (selected) "已选中" else "未选中", modifier = Modifier.size(16.dp), tint = Color.Unspecified)
    }
  }, content = {
    VideoThumbnail(imageUrl = item.coverUrl, videoTitle =
        resolveEpisodeStatusText(customText = item.customText, updateSchedule =
        item.updateSchedule, isCompleted = item.isFinished, anticipatedEpisodes =
        item.totalEpisodes, totalEpisodes = item.currentEpisodes), showOfflineTag =
        !item.isOnline)
    Column(modifier = Modifier.weight(1.0f), verticalArrangement =
        Arrangement.spacedBy(MyukoTheme.paddings.large)) {
      val videoName: String = item.videoName
      // A blank name falls back to a label built from targetId, so the row never shows empty text.
      Text(text = if (videoName.isEmpty()) "视频 ${item.targetId}" else videoName, overflow =
          TextOverflow.MiddleEllipsis, maxLines = 1, style = MyukoTheme.typography.bodyLarge)
      FavoriteProgressText(progress = item.watchProgress)
    }
  })
}

@Composable
private fun FavoriteProgressText(progress: String): Unit {
  val accentColor: Color = MyukoTheme.colorScheme.brandColor
  val globalTextColor: Color = MyukoTheme.colorScheme.textAndIconColorSecondary
  // This check runs before the empty check and colors the finished-watching text with the accent
  // color. Any other non-empty progress uses the secondary color.
  if (progress.contains("已看完")) {
    Text(text = progress, color = accentColor, overflow = TextOverflow.Ellipsis, maxLines = 1, style =
        MyukoTheme.typography.bodySmall)
  } else if (progress.isEmpty()) {
    // An empty progress string is shown as the not-watched label.
    Text(text = "未观看", color = globalTextColor, style = MyukoTheme.typography.bodySmall)
  } else {
    Text(text = progress, color = globalTextColor, overflow = TextOverflow.Ellipsis, maxLines = 1, style =
        MyukoTheme.typography.bodySmall)
  }
}
