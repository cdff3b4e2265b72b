/*
 * Fixes one of three FeedbackListUiState reducers by index at construction and applies it on each
 * invoke, returning the reducer's result unchanged.
 */
package com.yy.myuko.shared.presentation.screen.feedback.list;

import kotlin.jvm.functions.Function1;

// Applies the feedback list state reducer chosen by the selector index.
public final class FeedbackListStateSelector implements Function1 {
    public final int selector;
    public FeedbackListStateSelector(int selectorId) {
        this.selector = selectorId;
    }

    @Override
    public final Object invoke(Object p0) {
        // Index 2 and any other value, negative included, reach reduceLoadPage through the default
        // branch.
        switch (selector) {
            case 0:
                return FeedbackListViewModel$1.reduce((FeedbackListUiState) p0);
            case 1:
                return FeedbackListViewModel$2.reduce((FeedbackListUiState) p0);
            default:
                return FeedbackListViewModel$loadPage$1.reduceLoadPage((FeedbackListUiState) p0);
        }
    }
}
