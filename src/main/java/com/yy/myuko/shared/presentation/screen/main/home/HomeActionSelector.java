/*
 * Captures one payload of varying type together with a selector index. On invoke, it casts the
 * payload and the argument to what the chosen home reducer needs and returns that reducer's
 * result. Seven of the eight branches pair the payload with a HomeState. In those branches the
 * payload is a String, a HomeAction subtype, a GuidesResult, a List or a ContinueWatchingItem.
 */
package com.yy.myuko.shared.presentation.screen.main.home;

import com.yy.myuko.shared.domain.guide.model.GuidesResult;
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Applies the home reducer chosen by the selector index to the given payload.
public final class HomeActionSelector implements Function1 {
    public final int selector;
    public final Object payload;
    public HomeActionSelector(Object payload, int selectorId) {
        this.selector = selectorId;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object p0) {
        // The cast of payload happens per branch. A payload whose type does not match its index is
        // only detected on invoke, as a ClassCastException.
        switch (selector) {
            case 0:
                return HomeViewModel$spec$1$1$1.withSubscriptionSessionKey((String) payload, (HomeState) p0);
            // Index 1 differs from the rest: the payload must be a HomeViewModel and the invoked
            // argument a Throwable rather than a HomeState. This instance therefore takes a
            // Throwable where every other index takes a state.
            case 1:
                return HomeViewModel$spec$1$1$20.onAdFreeIncentiveCancelled((HomeViewModel) payload, (Throwable) p0);
            case 2:
                return HomeViewModel$spec$1$1$20.applyScreenActive((HomeAction.ChangeScreenActive) payload, (HomeState) p0);
            case 3:
                return HomeViewModel$spec$1$1$23.applySubscriptionUnreadLoaded((HomeAction.SubscriptionUnreadLoaded) payload, (HomeState) p0);
            case 4:
                return HomeViewModel$spec$1$1$26.applySelectCategory((HomeAction.SelectCategory) payload, (HomeState) p0);
            case 5:
                return HomeViewModel$spec$1$1$5.applyGuidesResult((GuidesResult) payload, (HomeState) p0);
            case 6:
                return HomeViewModel$spec$1$1$6.applyPopupNotices((List) payload, (HomeState) p0);
            default:
                return HomeViewModel$spec$1$1$7.applyContinueWatchingItem((ContinueWatchingItem) payload, (HomeState) p0);
        }
    }
}
