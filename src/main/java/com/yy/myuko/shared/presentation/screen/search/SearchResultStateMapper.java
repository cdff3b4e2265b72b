/*
 * Wraps one fixed transition as a Function1: invoke casts its argument to SearchUiState.Result, so
 * any other state throws ClassCastException, and returns startLoadingMore's result.
 */
package com.yy.myuko.shared.presentation.screen.search;

import kotlin.jvm.functions.Function1;

public final class SearchResultStateMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        return SearchViewModel$spec$1$3$1.startLoadingMore((SearchUiState.Result) state);
    }
}
