/*
 * Wraps a no-argument call that evaluates pagination for either a lazy grid or a lazy list, chosen
 * by the variant field. The constructor stores the scroll state, index and direction flag; invoke
 * casts the state to the matching type, passes index and flag to that type's evaluate helper, and
 * returns its result unchanged.
 */
package com.yy.myuko.core.ui.foundation.effect;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.jvm.functions.Function0;

public final class PaginationEffectInvoker implements Function0 {
    // 0 for a grid state, anything else for a list state
    public final int variant;
    public final ScrollableState scrollState;
    public final int index;
    public final boolean forward;

    public PaginationEffectInvoker(ScrollableState scrollState, int index, boolean forward, int variant) {
        this.variant = variant;
        this.scrollState = scrollState;
        this.index = index;
        this.forward = forward;
    }

    @Override
    public final Object invoke() {
        // Variant 0 requires the stored state to be a LazyGridState, and any other value requires
        // a LazyListState; a mismatch throws ClassCastException at the cast.
        switch (this.variant) {
            case 0:
                {
                    boolean forward = this.forward;
                    return LazyListPaginationEffectKt$LazyGridPaginationEffect$1$1.evaluate(
                            (LazyGridState) this.scrollState, this.index, forward);
                }
            default:
                {
                    boolean forward = this.forward;
                    return LazyListPaginationEffectKt$LazyListPaginationEffect$1$1.evaluate(
                            (LazyListState) this.scrollState, this.index, forward);
                }
        }
    }
}
