/*
 * Captures the view model and an earlier SearchUiState. As a Function1, it passes both, plus the
 * current state, to one of two helpers chosen by caseIndex.
 */
package com.yy.myuko.shared.presentation.screen.search;

import kotlin.jvm.functions.Function1;

public final class SearchStateUpdater implements Function1 {
    public final int caseIndex;
    public final SearchViewModel model;
    /**
     * Captured at construction and passed alongside, not in place of, the state given to invoke,
     * so the helper sees both.
     */
    public final SearchUiState state;

    public SearchStateUpdater(SearchViewModel searchViewModel, SearchUiState searchUiState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.model = searchViewModel;
        this.state = searchUiState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object current) {
        switch (caseIndex) {
            case 0:
                return SearchViewModel$spec$1$1$8.backToSearchState(model, state, (SearchUiState) current);
            default:
                return SearchViewModel$spec$1$1$9.editSearchState(model, state, (SearchUiState) current);
        }
    }
}
