/*
 * Holds two captured values and, when invoked, applies one of two search helpers to them together
 * with the current SearchUiState.
 */
package com.yy.myuko.shared.presentation.screen.search;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SearchStateReducer implements Function1 {
    public final int caseIndex;
    /**
     * Its meaning depends on caseIndex: a SearchUiState.Result for 0 and a SearchViewModel
     * otherwise. second is then a SearchUiState.Search or a List, respectively.
     */
    public final Object first;
    public final Object second;

    public SearchStateReducer(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        switch (caseIndex) {
            case 0:
                return SearchViewModel$spec$1$1$10.restoreResult((SearchUiState.Result) this.first, (SearchUiState.Search) this.second, (SearchUiState) state);
            // Every caseIndex except 0 takes this branch.
            default:
                return SearchViewModel$spec$1$1$2.applyHistory((SearchViewModel) this.first, (List) this.second, (SearchUiState) state);
        }
    }
}
