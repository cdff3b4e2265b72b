/*
 * Drives the play history screen: it loads history in pages, tracks edit-mode selection, and
 * deletes selected entries, pushing results into HistoryState and one-off HistoryEffect events. A
 * first-page load shows the local page first, then asks the merged use case for page 1 seeded with
 * that local snapshot, while loadMore asks for later pages with the in-memory merged snapshot.
 * Three fields are shared across these coroutines: the merged snapshot, a content revision bumped
 * after each successful delete, and a count of first-page loads in flight. Loads remember the
 * revision they started at and drop their result if a delete has bumped it meanwhile, and the
 * delete handler then starts a new first-page load if it saw one in flight.
 */
package com.yy.myuko.shared.presentation.screen.history

import arrow.core.Either
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.playhistory.model.MergedPlayHistoryPage
import com.yy.myuko.shared.domain.playhistory.model.MergedPlayHistorySnapshot
import com.yy.myuko.shared.domain.playhistory.model.uniqueKey
import com.yy.myuko.shared.domain.playhistory.usecase.DeleteSelectedHistoryUseCase
import com.yy.myuko.shared.domain.playhistory.usecase.GetMergedPlayHistoryPageUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 播放历史记录列表 ViewModel（MVI）。
 *
 * 契约：
 * - [HistoryAction]：用户意图（初始加载/刷新/切换编辑态/勾选/删除等）
 * - [HistoryEffect]：一次性副作用（提示消息、弹窗确认、删除加载态）
 * - [HistoryState]：页面状态（列表、加载态、编辑态、已选 key 集合）
 *
 * 说明：
 * - 列表分页与合并逻辑由 [GetMergedPlayHistoryPageUseCase] 提供，ViewModel 负责把用例结果映射到 State，并在内存里维护合并快照。
 * - 删除结果用 [Either] 表达：成功后更新本地 snapshot 并从列表中移除，失败通过提示消息告知。
 */
class HistoryViewModel : AbsMviViewModel<HistoryState, HistoryAction, HistoryEffect>(), KoinComponent {
    private val getMergedPlayHistoryPageUseCase: GetMergedPlayHistoryPageUseCase by inject()
    private val deleteSelectedHistoryUseCase: DeleteSelectedHistoryUseCase by inject()
    /**
     * Handed to the use case with later page requests; cleared at the start of an initial load,
     * restored when a refresh fails or keeps its old page, and trimmed after a delete.
     */
    private var mergedHistorySnapshot: MergedPlayHistorySnapshot? = null
    /**
     * Bumped by each successful delete; a load whose starting value no longer matches returns
     * without touching state or snapshot, so a stale page cannot bring deleted items back.
     */
    private var historyContentRevision: Long = 0L
    /**
     * Number of loadFirstPage calls still running; decremented in finally so a throwing load still
     * releases it. A value above zero at delete time means that load will be discarded and must be
     * redone.
     */
    private var activeFirstPageLoadCount: Int = 0

    override val initialState: HistoryState = HistoryState()

    init {
        // 初始加载数据（非刷新）
        backgroundScope.launch { loadFirstPage(isRefresh = false) }

        // 处理编辑状态切换
        actionHandlers[HistoryAction.ToggleEditMode::class] = { _: HistoryAction.ToggleEditMode ->
            updateState { toggleEditMode() }
        }

        // 处理选择状态切换
        actionHandlers[HistoryAction.ToggleSelection::class] = { action: HistoryAction.ToggleSelection ->
            updateState {
                // Flips one key: with selection {a, b}, toggling b gives {a} and toggling c gives
                // {a, b, c}.
                val newKeys = if (selectedKeys.contains(action.key)) {
                    selectedKeys - action.key
                } else {
                    selectedKeys + action.key
                }
                copy(selectedKeys = newKeys)
            }
        }

        actionHandlers[HistoryAction.ToggleSelectAll::class] = { _: HistoryAction.ToggleSelectAll ->
            updateState { selectAll() }
        }

        actionHandlers[HistoryAction.Refresh::class] = { _: HistoryAction.Refresh ->
            val current = state.value
            if (!current.isLoading && !current.isRefreshing && !current.isLoadingMore) {
                loadFirstPage(isRefresh = true)
            }
        }

        actionHandlers[HistoryAction.LoadMore::class] = { _: HistoryAction.LoadMore ->
            loadMore()
        }

        // Only asks for confirmation; the deletion runs when ConfirmClearAll arrives.
        actionHandlers[HistoryAction.ClearAll::class] = { _: HistoryAction.ClearAll ->
            poseEffect(HistoryEffect.ShowClearConfirmDialog)
        }

        actionHandlers[HistoryAction.ConfirmClearAll::class] = confirmClearAll@{ _: HistoryAction.ConfirmClearAll ->
            val selected = state.value.selectedKeys
            // Deletes the currently selected keys; with nothing selected the action does nothing,
            // not even the loading effect.
            if (selected.isEmpty()) return@confirmClearAll

            var shouldRefresh = false
            poseEffect(HistoryEffect.ShowDeleteLoading)
            // The dismiss effect sits in finally so the loading indicator is closed even if the
            // use case throws.
            when (val deleteResult = try {
                deleteSelectedHistoryUseCase(selected)
            } finally {
                poseEffect(HistoryEffect.DismissDeleteLoading)
            }) {
                is Either.Right -> {
                    // Read after the delete returns: a first-page load still running will be
                    // discarded by the revision bump below, so a new load is started at the end.
                    shouldRefresh = activeFirstPageLoadCount > 0
                    historyContentRevision += 1
                    poseEffect(HistoryEffect.ShowMessage("已删除 ${selected.size} 条记录"))
                    // 从快照与 UI 列表中移除已删除的项目，并退出编辑态
                    updateState {
                        // Trims the snapshot as well, so the snapshot passed to later page
                        // requests no longer holds the deleted entries.
                        mergedHistorySnapshot = mergedHistorySnapshot?.withoutHistories(selected)
                        // All loading flags are cleared here because a discarded in-flight load
                        // returns early and would otherwise leave them set.
                        copy(
                            historyItems = historyItems.filter { item ->
                                item.uniqueKey() !in selected
                            },
                            isLoading = false,
                            isRefreshing = false,
                            selectedKeys = emptySet(),
                            isEditing = false,
                            isLoadingMore = false,
                        )
                    }
                }

                is Either.Left -> {
                    poseEffect(
                        HistoryEffect.ShowMessage(
                            deleteResult.value.message,
                        ),
                    )
                }
            }
            // If the list became empty the reload runs as an initial load with the full loading
            // state and a cleared snapshot; otherwise as a refresh that keeps the current items
            // visible.
            if (shouldRefresh) loadFirstPage(isRefresh = state.value.historyItems.isNotEmpty())
        }
    }

    private suspend fun loadFirstPage(isRefresh: Boolean) {
        // The revision is captured before the count goes up, so a delete finishing during the load
        // both discards this result and sees the count above zero.
        val revisionAtStart = historyContentRevision
        activeFirstPageLoadCount += 1
        try {
            loadFirstPageForRevision(isRefresh, revisionAtStart)
        } finally {
            activeFirstPageLoadCount -= 1
        }
    }

    private suspend fun loadFirstPageForRevision(isRefresh: Boolean, revisionAtStart: Long) {
        // Captured before any flag changes, so a failed refresh or a cloud fallback error can put
        // back the list, page index, page info and local mode as they were.
        val currentState = state.value
        val previousSnapshot = mergedHistorySnapshot
        if (!isRefresh) {
            mergedHistorySnapshot = null
        }
        updateState { firstPageFlag(isRefresh) }

        var appliedLocalPage = false
        var localSnapshotForCloudPage: MergedPlayHistorySnapshot? = null

        val localPageResult = getMergedPlayHistoryPageUseCase.localFirstPage()
        // Stop if a delete finished while the local page was loading; the delete handler resets
        // the flags and reloads.
        if (revisionAtStart != historyContentRevision) return
        if (localPageResult is Either.Right) {
            val localPage = localPageResult.value
            appliedLocalPage = true
            localSnapshotForCloudPage = localPage.snapshot
            // Only an initial load shows the local page right away; a refresh keeps the old list
            // and uses the local snapshot only to seed the page 1 request.
            if (!isRefresh) {
                mergedHistorySnapshot = localPage.snapshot
                updateState { firstPageLoaded(localPage) }
            }
        }

        val pageSize = state.value.pageSize
        // Page 1 is requested with the local snapshot, or with null if the local page failed.
        val pageResult = getMergedPlayHistoryPageUseCase(
            1,
            pageSize,
            localSnapshotForCloudPage,
        )
        if (revisionAtStart != historyContentRevision) return
        when (pageResult) {
            is Either.Right -> {
                val mergedPage = pageResult.value
                // 刷新时若云端回退出错，保留刷新前的快照与列表
                val keepPreviousPage = isRefresh && mergedPage.cloudFallbackError != null
                mergedHistorySnapshot = if (keepPreviousPage) previousSnapshot else mergedPage.snapshot
                updateState { replaceFirstPage(keepPreviousPage, currentState, mergedPage) }
                mergedPage.cloudFallbackError?.let { error ->
                    poseEffect(HistoryEffect.ShowMessage(error.message))
                }
            }

            is Either.Left -> {
                val error = pageResult.value
                if (isRefresh) {
                    // 刷新失败时恢复刷新前的快照
                    mergedHistorySnapshot = previousSnapshot
                }
                // The current state is passed as the page, and on an initial load it may already
                // hold the local page, so that page stays visible after the failure.
                updateState { mergeFirstPage(isRefresh, currentState, this) }
                poseEffect(HistoryEffect.ShowMessage(error.message))
                // When the local page was shown but page 1 failed, the screen switches to local
                // mode, which makes loadMore return early.
                if (appliedLocalPage && !isRefresh) {
                    updateState { localModeOn() }
                }
            }
        }
    }

    private suspend fun loadMore() {
        val currentState = state.value
        // 如果正在加载中、正在刷新、正在加载更多、处于本地模式，或者没有更多历史记录，则不执行加载更多操作
        if (currentState.isLoading || currentState.isRefreshing || currentState.isLoadingMore || currentState.isLocalMode || !currentState.hasMoreHistory) {
            return
        }

        val revisionAtStart = historyContentRevision
        // Example: with pageIndex 2 the request asks for page 3, using the page size read when
        // loadMore started.
        val nextPage = currentState.pageIndex + 1

        updateState { loadMoreStart() }

        val pageResult =
            getMergedPlayHistoryPageUseCase(
                nextPage,
                currentState.pageSize,
                mergedHistorySnapshot,
            )
        // A delete during the request discards this page; the delete handler has already cleared
        // isLoadingMore.
        if (revisionAtStart != historyContentRevision) return
        when (pageResult) {
            is Either.Right -> {
                val mergedPage = pageResult.value
                mergedHistorySnapshot = mergedPage.snapshot
                // page.histories becomes the whole list; nothing is appended here.
                updateState { loadMorePageLoaded(mergedPage) }
            }

            is Either.Left -> {
                updateState { loadMoreEnd() }
                poseEffect(
                    HistoryEffect.ShowMessage(
                        pageResult.value.message.ifBlank { "更新历史记录失败" },
                    ),
                )
            }
        }
    }

    /**
     * Removes deleted keys from both the local list and the loaded cloud list, matching by
     * uniqueKey as the UI list filter does.
     */
    private fun MergedPlayHistorySnapshot.withoutHistories(keys: Set<String>): MergedPlayHistorySnapshot {
        return copy(
            localHistories = localHistories.filterNot { item -> item.uniqueKey() in keys },
            loadedCloudHistories = loadedCloudHistories.filterNot { item -> item.uniqueKey() in keys },
        )
    }

    private companion object {
        /**
         * Entering or leaving edit mode always starts with an empty selection.
         */
        private fun HistoryState.toggleEditMode(): HistoryState =
            copy(isEditing = !isEditing, selectedKeys = emptySet())

        private fun HistoryState.selectAll(): HistoryState {
            val allKeys = historyItems.map { it.uniqueKey() }.toSet()
            // Acts as a toggle: when isAllSelected is true the selection is cleared, otherwise
            // every key in the loaded list is selected.
            val newSelectedKeys = if (isAllSelected) emptySet() else allKeys
            return copy(selectedKeys = newSelectedKeys)
        }

        /**
         * Initial loads set isLoading and leave local mode; refreshes set isRefreshing and keep
         * the current local mode. Selection is cleared either way.
         */
        private fun HistoryState.firstPageFlag(isRefresh: Boolean): HistoryState = copy(
            isLoading = !isRefresh,
            isRefreshing = isRefresh,
            selectedKeys = emptySet(),
            isLoadingMore = false,
            isLocalMode = if (isRefresh) isLocalMode else false,
        )

        /**
         * isLoading stays true when the local page is empty, so the loading state continues until
         * page 1 answers.
         */
        private fun HistoryState.firstPageLoaded(page: MergedPlayHistoryPage): HistoryState = copy(
            historyItems = page.histories,
            isLoading = page.histories.isEmpty(),
            isRefreshing = false,
            pageIndex = page.pageIndex,
            pageInfo = page.pageInfo,
            isLocalMode = page.isLocalMode,
        )

        /**
         * When keepPrevious is true, items, page index, page info and local mode come from the
         * state captured before the refresh; loading flags are cleared in both cases.
         */
        private fun HistoryState.replaceFirstPage(
            keepPrevious: Boolean,
            previousState: HistoryState,
            page: MergedPlayHistoryPage,
        ): HistoryState = copy(
            historyItems = if (keepPrevious) previousState.historyItems else page.histories,
            isLoading = false,
            isRefreshing = false,
            pageIndex = if (keepPrevious) previousState.pageIndex else page.pageIndex,
            pageInfo = if (keepPrevious) previousState.pageInfo else page.pageInfo,
            isLoadingMore = false,
            isLocalMode = if (keepPrevious) previousState.isLocalMode else page.isLocalMode,
        )

        /**
         * Built from the page argument, not the receiver; on refresh the list fields are taken
         * back from the pre-refresh state, otherwise the page's own values stay.
         */
        private fun HistoryState.mergeFirstPage(
            isRefresh: Boolean,
            previousState: HistoryState,
            page: HistoryState,
        ): HistoryState = page.copy(
            historyItems = if (isRefresh) previousState.historyItems else page.historyItems,
            isLoading = false,
            isRefreshing = false,
            pageIndex = if (isRefresh) previousState.pageIndex else page.pageIndex,
            pageInfo = if (isRefresh) previousState.pageInfo else page.pageInfo,
            isLoadingMore = false,
            isLocalMode = if (isRefresh) previousState.isLocalMode else page.isLocalMode,
        )

        private fun HistoryState.localModeOn(): HistoryState = copy(
            isLocalMode = true,
        )

        /**
         * Sets only the flag that the loadMore guard reads to block overlapping requests.
         */
        private fun HistoryState.loadMoreStart(): HistoryState = copy(
            isLoadingMore = true,
        )

        private fun HistoryState.loadMoreEnd(): HistoryState = copy(
            isLoadingMore = false,
        )

        private fun HistoryState.loadMorePageLoaded(page: MergedPlayHistoryPage): HistoryState = copy(
            historyItems = page.histories,
            pageIndex = page.pageIndex,
            pageInfo = page.pageInfo,
            isLoadingMore = false,
        )

    }
}
