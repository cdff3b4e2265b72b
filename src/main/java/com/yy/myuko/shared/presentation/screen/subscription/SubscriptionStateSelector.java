/*
 * Wraps an index-selected reducer of SubscriptionUiState as a Kotlin one-argument function, so
 * code that transforms state through a Function1 can apply it. The index is fixed at construction,
 * and each invoke casts its argument and returns whatever the chosen static helper returns.
 */
package com.yy.myuko.shared.presentation.screen.subscription;

import kotlin.jvm.functions.Function1;

// Applies one of the subscription view model's state reducers, chosen by index.
public final class SubscriptionStateSelector implements Function1 {
    /**
     * 0, 1 and 2 each pick their own helper, and any other value, negatives included, falls to the
     * default branch.
     */
    public final int index;

    public SubscriptionStateSelector(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        // A wrong argument type throws ClassCastException here, and null passes the cast on to the
        // helper.
        SubscriptionUiState subscriptionUiState = (SubscriptionUiState) obj;
        switch (index) {
            case 0:
                return SubscriptionViewModel$spec$1$1$3.setLoadingMore(subscriptionUiState);
            case 1:
                return SubscriptionViewModel$spec$1$1$4.restartLoading(subscriptionUiState);
            case 2:
                return SubscriptionViewModel$spec$1$1$8$1.clearMarkReadPending(subscriptionUiState);
            default:
                return SubscriptionViewModel$spec$1$1$8$1.clearMarkReadPendingState(subscriptionUiState);
        }
    }
}
