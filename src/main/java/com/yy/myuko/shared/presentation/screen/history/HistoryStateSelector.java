/*
 * Picks between two HistoryState reducers by index: 0 runs HistoryViewModel$2.reduce, and any
 * other value runs HistoryViewModel$4.reduce. The chosen reducer's result is returned unchanged.
 */
package com.yy.myuko.shared.presentation.screen.history;

import kotlin.jvm.functions.Function1;

// Applies the history state reducer chosen by the selector index.
public final class HistoryStateSelector implements Function1 {
    public final int selector;
    public HistoryStateSelector(int selectorId) {
        this.selector = selectorId;
    }

    @Override
    public final Object invoke(Object p0) {
        // A non-HistoryState argument throws ClassCastException before either reducer runs.
        switch (selector) {
            case 0:
                return HistoryViewModel$2.reduce((HistoryState) p0);
            default:
                return HistoryViewModel$4.reduce((HistoryState) p0);
        }
    }
}
