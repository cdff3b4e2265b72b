/*
 * Turns one captured input into a CoinDetailState update. Selector 0 applies a chosen filter
 * action, and any other selector applies loaded WalletInfo. Each branch passes the captured value
 * and the current state to the matching helper.
 */
package com.yy.myuko.shared.presentation.screen.coin;

import com.yy.myuko.shared.domain.welfare.model.WalletInfo;

import kotlin.jvm.functions.Function1;

public final class CoinDetailActionReducer implements Function1 {
    public final int variant;
    public final Object captured;

    public CoinDetailActionReducer(Object obj, int i) {
        this.variant = i;
        this.captured = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CoinDetailState applyFilterState;
        switch (this.variant) {
            case 0:
                applyFilterState = CoinDetailViewModel$3.applyFilterState((CoinDetailAction$SelectFilter) this.captured, (CoinDetailState) obj);
                return applyFilterState;
            // Any non-zero selector, including negatives, expects captured to be WalletInfo, or
            // the cast throws.
            default:
                applyFilterState = CoinDetailViewModel$loadBalance$1.applyWalletInfo((WalletInfo) this.captured, (CoinDetailState) obj);
                return applyFilterState;
        }
    }
}
