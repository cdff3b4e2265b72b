/*
 * A Kotlin one-argument function whose single captured int picks one of eight static reducers.
 * Invoke casts its argument to FavoriteListState and returns whatever that reducer returns, so
 * this one class serves as several distinct state transforms.
 */
package com.yy.myuko.shared.presentation.screen.favoritelist;

import kotlin.jvm.functions.Function1;

// Applies the favorite list state reducer chosen by the selector index.
public final class FavoriteListStateSelector implements Function1 {
    public final int selector;
    public FavoriteListStateSelector(int selectorId) {
        this.selector = selectorId;
    }

    @Override
    public final Object invoke(Object p0) {
        // Indexes 0 to 6 each select their own reducer. Index 7 and any other value, negative
        // included, fall to the default branch, so an out-of-range index runs the reduce of
        // FavoriteListViewModel$spec$1$1$8 rather than failing.
        switch (selector) {
            case 0:
                return FavoriteListViewModel$spec$1$1$11.toggleEditMode((FavoriteListState) p0);
            case 1:
                return FavoriteListViewModel$spec$1$1$15.markBatchDeleting((FavoriteListState) p0);
            case 2:
                // Indexes 2 and 3 call two different methods, refreshAfterDelete and
                // finishBatchDelete, of the same class FavoriteListViewModel$spec$1$1$18$1.
                return FavoriteListViewModel$spec$1$1$18$1.refreshAfterDelete((FavoriteListState) p0);
            case 3:
                return FavoriteListViewModel$spec$1$1$18$1.finishBatchDelete((FavoriteListState) p0);
            case 4:
                return FavoriteListViewModel$spec$1$1$3.reduce((FavoriteListState) p0);
            case 5:
                return FavoriteListViewModel$spec$1$1$4.reduce((FavoriteListState) p0);
            case 6:
                return FavoriteListViewModel$spec$1$1$5.reduce((FavoriteListState) p0);
            default:
                return FavoriteListViewModel$spec$1$1$8.reduce((FavoriteListState) p0);
        }
    }
}
