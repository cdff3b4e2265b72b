/*
 * Implements a one-argument Kotlin function over FavoriteListState that captures a set of ids and
 * a selector index. On invoke, the state and ids go to updateSelection for index 0 and to
 * updateSelectAll for every other index.
 */
package com.yy.myuko.shared.presentation.screen.favoritelist;

import java.util.Set;

import kotlin.jvm.functions.Function1;

// Applies the selection reducer chosen by the selector index to the given ids.
public final class FavoriteListIdsSelector implements Function1 {
    public final int selector;
    public final Set ids;
    public FavoriteListIdsSelector(Set ids, int selectorId) {
        this.selector = selectorId;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object p0) {
        // Any index other than 0, negative included, takes the default branch. An argument that is
        // not a FavoriteListState throws ClassCastException before either method runs.
        switch (selector) {
            case 0:
                return FavoriteListViewModel$spec$1$1$12.updateSelection(ids, (FavoriteListState) p0);
            default:
                return FavoriteListViewModel$spec$1$1$13.updateSelectAll(ids, (FavoriteListState) p0);
        }
    }
}
