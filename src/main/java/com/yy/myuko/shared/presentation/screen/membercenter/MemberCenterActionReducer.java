/*
 * Member-center state reducer picked by kind. Kind 0 treats captured as a String and applies it as
 * the avatar. Any other kind treats captured as a ShowExchangeSheet action and opens the exchange
 * sheet on the given MemberCenterState.
 */
package com.yy.myuko.shared.presentation.screen.membercenter;

import kotlin.jvm.functions.Function1;

public final class MemberCenterActionReducer implements Function1 {
    public final int kind;
    public final Object captured;

    public MemberCenterActionReducer(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MemberCenterViewModel$spec$1$1$3.applyAvatar((String) this.captured, (MemberCenterState) obj);
            // Casts run only at invoke time, so a mismatched captured object fails then, not at
            // construction.
            default:
                return MemberCenterViewModel$spec$1$1$5.openExchangeSheet((MemberCenterAction$ShowExchangeSheet) this.captured,
                        (MemberCenterState) obj);
        }
    }
}
