/*
 * Captures a boolean and an index, then on invoke passes the boolean with the incoming
 * WelfareState to one of two reducers and returns that reducer's result.
 */
package com.yy.myuko.shared.presentation.screen.welfare;

import kotlin.jvm.functions.Function1;

// Applies a flag-taking welfare state reducer, chosen by index.
public final class WelfareFlagReducer implements Function1 {
    public final int index;
    public final boolean value;

    public WelfareFlagReducer(boolean value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        WelfareState welfareState;
        int index = this.index;
        welfareState = (WelfareState) obj;
        // Only 0 is matched here, so 1 and every other value, negatives included, take the default
        // branch to withSignInDialogState.
        switch (index) {
            case 0:
                welfareState = WelfareViewModel$2$2.reduceSignInState(this.value, welfareState);
                break;
            default:
                welfareState = WelfareViewModel$5.withSignInDialogState(this.value, welfareState);
                break;
        }
        return welfareState;
    }
}
