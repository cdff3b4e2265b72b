/*
 * Member-center reducer with no captured data. Kind 0 returns the state from startLoading, and any
 * other kind returns the state from closeExchangeSheet.
 */
package com.yy.myuko.shared.presentation.screen.membercenter;

import kotlin.jvm.functions.Function1;

public final class MemberCenterFlagReducer implements Function1 {
    public final int kind;

    public MemberCenterFlagReducer(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast runs before the switch, so input that is not a MemberCenterState fails for
        // every kind.
        MemberCenterState state = (MemberCenterState) obj;
        switch (this.kind) {
            case 0:
                return MemberCenterViewModel$spec$1$1$4.startLoading(state);
            default:
                return MemberCenterViewModel$spec$1$1$6.closeExchangeSheet(state);
        }
    }
}
