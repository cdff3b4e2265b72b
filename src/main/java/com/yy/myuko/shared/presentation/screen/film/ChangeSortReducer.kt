/*
 * Applies a sort choice without any guard, unlike the filter and channel reducers. It sets loading
 * on and resets paging to page one so the list starts over in the new order.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

class ChangeSortReducer {
    suspend operator fun invoke(
        state: ChangeableState<AllFilmState>,
        sort: AllFilmAction.ChangeSort
    ): ChangedState<AllFilmState> {
        return state.mutate {
            copy(
                isLoading = true,
                selectedSort = sort.sort,
                currentPage = 1,
                hasMore = false
            )
        }
    }
}
