/*
 * Holds only a selector and maps the current CoinDetailState to a new one through one of three
 * fixed steps: start refreshing, start loading more, or reset.
 */
package com.yy.myuko.shared.presentation.screen.coin;

import kotlin.jvm.functions.Function1;

public final class CoinDetailStateReducer implements Function1 {
    public final int variant;

    public CoinDetailStateReducer(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CoinDetailState resetState;
        int i = this.variant;
        CoinDetailState coinDetailState = (CoinDetailState) obj;
        switch (i) {
            case 0:
                resetState = CoinDetailViewModel$1.startRefreshing(coinDetailState);
                return resetState;
            case 1:
                resetState = CoinDetailViewModel$2.startLoadingMore(coinDetailState);
                return resetState;
            // Selectors other than 0 and 1 all reset the state, so an unexpected selector resets
            // instead of throwing.
            default:
                resetState = CoinDetailViewModel$loadData$1.resetState(coinDetailState);
                return resetState;
        }
    }
}
