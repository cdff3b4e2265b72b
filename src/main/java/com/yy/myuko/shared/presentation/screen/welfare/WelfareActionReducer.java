/*
 * Binds one captured value to a WelfareState reducer picked by index and exposes the pair as a
 * Function1 from old state to new. Indices 0 and 1 treat the value as a SignInCalendar, and any
 * other index treats it as a WelfareAction.ShowExchangeSheet.
 */
package com.yy.myuko.shared.presentation.screen.welfare;

import com.yy.myuko.shared.domain.welfare.model.SignInCalendar;

import kotlin.jvm.functions.Function1;

// Applies a value-taking welfare state reducer, chosen by index.
public final class WelfareActionReducer implements Function1 {
    public final int index;
    /**
     * Kept untyped so one class serves all three branches, so its real type must match the index
     * or the cast in invoke throws ClassCastException.
     */
    public final Object value;

    /**
     * Arguments come in the order value then index, unlike WelfareStateCombiner, which takes the
     * index first.
     */
    public WelfareActionReducer(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        WelfareState welfareState;
        int index = this.index;
        welfareState = (WelfareState) obj;
        switch (index) {
            case 0:
                welfareState = WelfareViewModel$5$2.reduceMergedSignInCalendar((SignInCalendar) this.value, welfareState);
                break;
            case 1:
                welfareState = WelfareViewModel$preloadSignInRewardPreviewIfNeeded$1.applySignInCalendar((SignInCalendar) this.value, welfareState);
                break;
            default:
                welfareState = WelfareViewModel$13.reduceShowExchangeSheet((WelfareAction.ShowExchangeSheet) this.value, welfareState);
                break;
        }
        return welfareState;
    }
}
