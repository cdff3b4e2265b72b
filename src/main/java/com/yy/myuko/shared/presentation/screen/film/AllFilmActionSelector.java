/*
 * Captures an AllFilmAction and a selector index. On invoke, it hands the action and the current
 * AllFilmState to one of five static reducers, for billing, sub-channel, primary channel, filter
 * or sort changes.
 */
package com.yy.myuko.shared.presentation.screen.film;

import kotlin.jvm.functions.Function1;

// Applies the film list reducer chosen by the selector index to the given action.
public final class AllFilmActionSelector implements Function1 {
    public final int selector;
    public final Object action;
    public AllFilmActionSelector(Object action, int selectorId) {
        this.selector = selectorId;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p0) {
        // Each index expects its own action subtype, from ChangeBilling at 0 to ChangeSort at 4
        // and above. The action is cast only inside the chosen branch, so a mismatched action and
        // index fail when invoke runs, not at construction.
        switch (selector) {
            case 0:
                return AllFilmViewModel$spec$1$1$10.applyBillingChange((AllFilmAction.ChangeBilling) action, (AllFilmState) p0);
            case 1:
                return AllFilmViewModel$spec$1$1$11.applySubChannelChange((AllFilmAction.ChangeSubChannel) action, (AllFilmState) p0);
            case 2:
                return AllFilmViewModel$spec$1$1$7.reduceChangePrimaryChannel((AllFilmAction.ChangePrimaryChannel) action, (AllFilmState) p0);
            case 3:
                return AllFilmViewModel$spec$1$1$8.reduceChangeFilter((AllFilmAction.ChangeFilter) action, (AllFilmState) p0);
            default:
                return AllFilmViewModel$spec$1$1$9.reduceChangeSort((AllFilmAction.ChangeSort) action, (AllFilmState) p0);
        }
    }
}
