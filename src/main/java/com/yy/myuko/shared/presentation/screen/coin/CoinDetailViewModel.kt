/*
 * Runs a coin records screen: on creation it starts loading the wallet balance and the first page
 * of records, then registers handlers for refresh, load-more and filter changes in actionHandlers,
 * keyed by action class. Each handler sets state flags first and then calls loadData, which reads
 * the selected filter and on success replaces or extends the record list. On failure it posts a
 * message effect and clears every loading flag. A failed balance load changes no state.
 */
package com.yy.myuko.shared.presentation.screen.coin

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.coin.usecase.GetCoinRecordsUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetWalletInfoUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Suppress("UNCHECKED_CAST")
class CoinDetailViewModel : AbsMviViewModel<CoinDetailState, Any, CoinDetailEffect>(), KoinComponent {
    override val initialState = CoinDetailState()

    private val getCoinRecordsUseCase: GetCoinRecordsUseCase by inject()
    private val getWalletInfoUseCase: GetWalletInfoUseCase by inject()

    init {
        loadBalance()
        loadData(pageIndex = 1)

        // Handlers are looked up by the action's class.
        val onRefresh: suspend (CoinDetailAction.Refresh) -> Unit = {
            updateState { copy(isRefreshing = true) }
            loadBalance()
            loadData(pageIndex = 1, isRefresh = true)
        }
        // The cast lets the typed lambda fit the map's Any-typed handler; it holds only while the
        // key class matches the lambda's parameter type.
        actionHandlers[CoinDetailAction.Refresh::class] = onRefresh as suspend (Any) -> Unit

        val onLoadMore: suspend (CoinDetailAction.LoadMore) -> Unit = {
            val current = state.value
            if (!current.isLoadingMore && current.hasMore) {
                updateState { copy(isLoadingMore = true) }
                loadData(pageIndex = current.pageIndex + 1)
            }
        }
        actionHandlers[CoinDetailAction.LoadMore::class] = onLoadMore as suspend (Any) -> Unit

        val onSelectFilter: suspend (CoinDetailAction.SelectFilter) -> Unit = { action ->
            if (action.filter != state.value.selectedFilter) {
                // The filter is stored before loadData runs, so the request launched there reads
                // the new filter.
                updateState { copy(selectedFilter = action.filter, isLoading = true, pageIndex = 1) }
                loadData(pageIndex = 1)
            }
        }
        actionHandlers[CoinDetailAction.SelectFilter::class] = onSelectFilter as suspend (Any) -> Unit
    }

    private fun loadBalance() {
        backgroundScope.launch {
            getWalletInfoUseCase().onRight { walletInfo ->
                updateState { copy(balance = walletInfo.coinBalance) }
            }
        }
    }

    private fun loadData(pageIndex: Int, isRefresh: Boolean = false) {
        backgroundScope.launch {
            // The filter is captured when the coroutine starts, so a later filter change can mark
            // this response as stale.
            val filter = state.value.selectedFilter
            getCoinRecordsUseCase(
                pageIndex = pageIndex,
                filter = filter,
            ).fold(
                ifLeft = {
                    poseEffect(CoinDetailEffect.ShowMessage(it.message))
                    updateState { copy(isLoading = false, isRefreshing = false, isLoadingMore = false) }
                },
                ifRight = { result ->
                    updateState {
                        // A response for a filter that is no longer selected is dropped.
                        if (selectedFilter != filter) return@updateState this
                        copy(
                            isLoading = false,
                            isRefreshing = false,
                            isLoadingMore = false,
                            records = if (isRefresh || pageIndex <= 1) {
                                // A refresh or page 1 replaces the list. Later pages append, and
                                // distinctBy keeps the first copy of each id: ids 1,2,3 plus a
                                // page of 3,4 give 1,2,3,4.
                                result.records
                            } else {
                                (records + result.records).distinctBy { it.id }
                            },
                            total = result.total,
                            pageIndex = pageIndex,
                        )
                    }
                },
            )
        }
    }
}
