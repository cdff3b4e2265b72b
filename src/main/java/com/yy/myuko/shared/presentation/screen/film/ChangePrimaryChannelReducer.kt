/*
 * Switches the primary channel and clears all state tied to the previous one. A switch is accepted
 * only once the channel list has resolved, when the id differs from the current category and when
 * it appears in that list. Otherwise the state is left as it is.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.category.model.FilmBilling
import com.yy.myuko.shared.domain.category.model.FilmSort

class ChangePrimaryChannelReducer {
    suspend operator fun invoke(
        state: ChangeableState<AllFilmState>,
        channel: AllFilmAction.ChangePrimaryChannel
    ): ChangedState<AllFilmState> {
        val current = state.snapshot
        // 一级频道尚未加载完成 / 已经是当前分类 / 频道 id 不在合法列表中 → 不响应
        if (current.primaryChannelsLoadState !is PrimaryChannelsLoadState.Resolved) {
            return state.noChange()
        }
        // Choosing the channel already shown would only wipe the loaded films, so it is ignored.
        if (channel.categoryId == current.categoryId) return state.noChange()
        val channels = current.primaryChannels
        // Ids missing from the resolved list are rejected, so categoryId always names a known
        // channel.
        if (channels.none { it.id == channel.categoryId }) return state.noChange()

        // Films, filters, sub tags, paging, sort and billing fall back to their defaults, and both
        // configs return to Loading. isFilterConfigLoading is set to true, which makes
        // ChangeFilterReducer drop filter changes until the new config arrives.
        return state.mutate {
            copy(
                categoryId = channel.categoryId,
                isLoading = true,
                films = emptyList(),
                error = null,
                selectedIndices = emptyMap(),
                currentSubTags = null,
                subTypesLoadState = null,
                currentPage = 1,
                isLoadingMore = false,
                hasMore = false,
                filterConfigLoadFailed = false,
                selectedSort = FilmSort.Comprehensive,
                selectedBilling = FilmBilling.All,
                sortConfig = SortConfig.Loading,
                billingConfig = BillingConfig.Loading,
                defaultSecondaryFilter = null,
                secondaryFilterInitialLoadFailed = null,
                isFilterConfigLoading = true
            )
        }
    }
}
