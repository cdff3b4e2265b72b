/*
 * Drives the favorites list screen through a FlowReduxBuilder state machine: actions mostly flip
 * flags in FavoriteListState, and condition blocks watching those flags start the actual work in
 * onEnter. Initial load, pull-to-refresh and load-more all go through fetchData, which clears the
 * flag that started it so its condition ends. Confirming a batch delete runs the delete use case,
 * and on success sets isPullToRefresh so page one is fetched again. One-shot feedback such as
 * messages and the confirm dialog is sent with poseEffect rather than kept in state.
 */
package com.yy.myuko.shared.presentation.screen.favoritelist

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.favorite.usecase.BatchUnfavoriteUseCase
import com.yy.myuko.shared.domain.favorite.usecase.GetFavoriteListUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 收藏列表 ViewModel
 *
 * 功能：
 * - 分页加载收藏列表
 * - 下拉刷新
 * - 编辑模式与批量选择
 * - 批量删除
 */
class FavoriteListViewModel : StateMachineMviViewModel<
        FavoriteListState,
        Any,
        FavoriteListEffect
>(), KoinComponent {

    // Both use cases are resolved through Koin's inject delegate, so they are looked up when first
    // used, not at construction.
    private val getFavoriteListUseCase: GetFavoriteListUseCase by inject()
    private val batchUnfavoriteUseCase: BatchUnfavoriteUseCase by inject()

    override val initialize: FlowReduxStateMachineFactory<FavoriteListState, Any>.() -> Unit = {
        initializeWith { FavoriteListState() }
    }

    override val spec: FlowReduxBuilder<FavoriteListState, Any>.() -> Unit = {
        inState<FavoriteListState> {
            // 初始加载：isLoading=true 且列表仍为空时拉取第一页
            condition({ it.isLoading && it.items.isEmpty() }) {
                // Load and Retry only set isLoading, and this block also requires an empty list,
                // so this fetch always asks for page 1 with isRefresh false.
                onEnter { fetchData(this, 1, false) }
            }

            // 拉取收藏列表
            on<FavoriteListAction.Load> { mutate { copy(isLoading = true, errorMessage = null) } }

            // 重试加载（与 Load 共用逻辑）
            on<FavoriteListAction.Retry> { mutate { copy(isLoading = true, errorMessage = null) } }

            // 下拉刷新
            on<FavoriteListAction.Refresh> { mutate { copy(isPullToRefresh = true) } }

            // 下拉刷新触发的网络数据拉取
            condition({ it.isPullToRefresh }) {
                // isRefresh is true here, so fetchData resets isPullToRefresh on success or
                // failure and the condition is left.
                onEnter { fetchData(this, 1, true) }
            }

            // 加载更多：通过检查 isLoadingMore 标志来避免重复加载
            on<FavoriteListAction.LoadMore> {
                // A LoadMore arriving while a page is in flight, or once hasMore is false, leaves
                // state unchanged.
                if (!snapshot.isLoadingMore && snapshot.hasMore)
                    mutate { copy(isLoadingMore = true) }
                else
                    noChange()
            }

            // 下一页的网络数据拉取
            condition({ it.isLoadingMore }) {
                // pageIndex is the last page loaded successfully, so after page 2 this asks for 3;
                // a failed request leaves pageIndex as it was and the next LoadMore asks for the
                // same page.
                onEnter { fetchData(this, snapshot.pageIndex + 1, false) }
            }

            // 切换编辑模式（编辑中/非编辑中互切）
            on<FavoriteListAction.ToggleEditMode> { mutate { copy(isEditing = !isEditing, selectedIds = emptySet()) } }

            // 切换选中状态（单个）
            on<FavoriteListAction.ToggleSelection> { action ->
                val newSelectedIds = if (snapshot.selectedIds.contains(action.videoId))
                    // Set minus and plus return new sets: with {a, b}, toggling b gives {a} and
                    // toggling c gives {a, b, c}.
                    snapshot.selectedIds - action.videoId
                else
                    snapshot.selectedIds + action.videoId
                mutate { copy(selectedIds = newSelectedIds) }
            }

            // 全选/反选
            on<FavoriteListAction.ToggleSelectAll> {
                // Select-all covers only the items loaded so far, not pages still to come.
                val newSelectedIds = if (snapshot.isAllSelected) emptySet() else snapshot.items.map { it.id }.toSet()
                mutate { copy(selectedIds = newSelectedIds) }
            }

            // 请求批量删除（无选中项不触发，否则发送事件弹出确认对话框）
            on<FavoriteListAction.BatchDelete> {
                if (!snapshot.hasSelection) noChange() else {
                    // Deletion does not start here; it starts only when ConfirmBatchDelete sets
                    // isBatchDeleting.
                    poseEffect(FavoriteListEffect.ShowDeleteConfirmDialog)
                    noChange()
                }
            }

            // 确认批量删除（无选中项不触发，否则标记删除中状态）
            on<FavoriteListAction.ConfirmBatchDelete> {
                // Setting isBatchDeleting enters the delete condition below.
                if (!snapshot.hasSelection) noChange() else mutate { copy(isBatchDeleting = true) }
            }

            // 取消批量删除（不触发）
            on<FavoriteListAction.CancelBatchDelete> { noChange() }

            // 批量删除操作执行
            condition({ it.isBatchDeleting }) {
                onEnter {
                    // onEnter 只提供 state（不含 action），从 snapshot 读取 selectedIds
                    val selectedIds = snapshot.selectedIds.toList()
                    // fold takes the failure branch first; on failure, edit mode and the selection
                    // are kept.
                    batchUnfavoriteUseCase(selectedIds).fold(
                        { error ->
                            poseEffect(FavoriteListEffect.ShowMessage(error.message))
                            mutate { copy(isBatchDeleting = false) }
                        },
                        {
                            // 删除成功后退出编辑模式并触发下拉刷新重新拉取列表
                            poseEffect(FavoriteListEffect.ShowMessage("已从当前列表移除"))
                            // Setting isPullToRefresh hands over to the refresh condition, which
                            // reloads page 1 and replaces the list.
                            mutate {
                                copy(
                                    isPullToRefresh = true,
                                    isEditing = false,
                                    selectedIds = emptySet(),
                                    isBatchDeleting = false
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * 拉取收藏列表
     *
     * 使用 ChangeableState.mutate 更新状态：
     * - 成功时一次性原子更新（items + pageInfo + 清除加载标志）
     * - 错误时清除加载标志并显示错误消息
     */
    private suspend fun fetchData(
        state: ChangeableState<FavoriteListState>,
        page: Int,
        isRefresh: Boolean
    ): ChangedState<FavoriteListState> {
        // First lambda handles failure, second the loaded page.
        return getFavoriteListUseCase(page = page).fold(
            { error ->
                // 首页且列表为空时在页面展示错误，否则以消息提示
                val showError = page == 1 && state.snapshot.items.isEmpty()
                // A failure with items already shown, for example on page 3, keeps the list and
                // only sends a message; a first-page failure on an empty list sets errorMessage
                // instead.
                if (!showError) {
                    poseEffect(FavoriteListEffect.ShowMessage(error.message))
                }
                // The refresh flag is cleared only by a refresh fetch, so a refresh in flight is
                // not left when another fetch finishes; the other flags are cleared as before.
                state.mutate {
                    // When the error is shown as a message, the existing errorMessage is kept.
                    copy(
                        isLoading = false,
                        isPullToRefresh = if (isRefresh) false else isPullToRefresh,
                        isLoadingMore = false,
                        errorMessage = if (showError) error.message else errorMessage
                    )
                }
            },
            { result ->
                val newList = if (page <= 1) {
                    // Page 1 replaces everything, dropping pages appended earlier.
                    result.items // 第一页时替换列表
                } else {
                    (state.snapshot.items + result.items).distinctBy { item -> item.id }
                }
                // Only a successful fetch updates pageIndex and pageInfo.
                state.mutate {
                    copy(
                        items = newList,
                        pageInfo = result.pageInfo,
                        pageIndex = page,
                        isLoading = false,
                        isPullToRefresh = if (isRefresh) false else isPullToRefresh,
                        isLoadingMore = false,
                        errorMessage = null
                    )
                }
            }
        )
    }
}
