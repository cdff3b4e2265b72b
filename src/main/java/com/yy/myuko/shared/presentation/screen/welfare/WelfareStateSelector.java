/*
 * Puts eleven argument-free WelfareState reducers behind one Function1 whose branch is fixed by
 * the index given at construction. invoke casts its argument, applies the chosen reducer and
 * returns the new state. The selector holds nothing beyond the index, so one instance can be
 * applied any number of times.
 */
package com.yy.myuko.shared.presentation.screen.welfare;

import kotlin.jvm.functions.Function1;

// Applies one of the welfare view model's state reducers, chosen by index.
public final class WelfareStateSelector implements Function1 {
    /**
     * Indices 0 to 9 each map to one reducer, and 10 or any value outside 0 to 9 yields
     * withAdFlagsCleared.
     */
    public final int index;

    public WelfareStateSelector(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        WelfareState welfareState;
        int index = this.index;
        // Each branch does its own cast, so a wrong argument type fails with ClassCastException
        // inside whichever branch runs.
        switch (index) {
            case 0:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$14.reduceDismissExchangeSheet(welfareState);
                break;
            case 1:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$5$2.withCalendarAbsent(welfareState);
                break;
            case 2:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$6.withSignInDialogDismissed(welfareState);
                break;
            case 3:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$7.withSignInSubmitting(welfareState);
                break;
            // Indices 5 to 10 all route to reducers on WelfareViewModel$8 or WelfareViewModel$8$2;
            // for example, index 7 returns withAdPendingState applied to the cast state.
            case 4:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$7.withSignInSettled(welfareState);
                break;
            case 5:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$8.withAdLoadingState(welfareState);
                break;
            case 6:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$8$2.withAdRecordedState(welfareState);
                break;
            case 7:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$8$2.withAdPendingState(welfareState);
                break;
            case 8:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$8$2.withAdDoubledState(welfareState);
                break;
            case 9:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$8$2.withAdFailedState(welfareState);
                break;
            default:
                welfareState = (WelfareState) obj;
                welfareState = WelfareViewModel$8$2.withAdFlagsCleared(welfareState);
                break;
        }
        return welfareState;
    }
}
