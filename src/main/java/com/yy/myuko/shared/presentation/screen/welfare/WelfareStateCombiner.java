/*
 * Captures two values and an index, and on invoke feeds both values with the current WelfareState
 * to one of two reducers. Index 0 reads the pair as a membership catalog and level, and any other
 * index reads them as a sign-in calendar and sign-in result.
 */
package com.yy.myuko.shared.presentation.screen.welfare;

import com.yy.myuko.shared.domain.membership.model.MembershipCatalog;
import com.yy.myuko.shared.domain.membership.model.MembershipLevel;
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar;
import com.yy.myuko.shared.domain.welfare.model.SignInResult;

import kotlin.jvm.functions.Function1;

// Applies a two-value welfare state reducer, chosen by index.
public final class WelfareStateCombiner implements Function1 {
    public final int index;
    /**
     * The casts of first and second in invoke depend on the index, so a mismatched pair is
     * accepted at construction and fails with ClassCastException only when the function runs.
     */
    public final Object first;
    public final Object second;

    public WelfareStateCombiner(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        WelfareState welfareState;
        int index = this.index;
        welfareState = (WelfareState) obj;
        // Any index other than 0, such as 1 or -1, reaches applySignInResult.
        switch (index) {
            case 0:
                welfareState = WelfareViewModel$3$2.reduceMembership((MembershipCatalog) this.first, (MembershipLevel) this.second, welfareState);
                break;
            default:
                welfareState = WelfareViewModel$7$3$2.applySignInResult((SignInCalendar) this.first, (SignInResult) this.second, welfareState);
                break;
        }
        return welfareState;
    }
}
