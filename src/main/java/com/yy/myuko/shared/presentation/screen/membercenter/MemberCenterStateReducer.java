/*
 * Member-center reducer carrying two captured values whose types depend on kind. Kind 0 reads them
 * as a LoginState and a String and applies the login state. Other kinds read a
 * MemberCenterLoadPatch and the owning MemberCenterViewModel and apply the patch.
 */
package com.yy.myuko.shared.presentation.screen.membercenter;

import com.yy.myuko.shared.domain.auth.model.LoginState;

import kotlin.jvm.functions.Function1;

public final class MemberCenterStateReducer implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Unlike the sibling reducers, kind is the first constructor argument here, followed by the
     * two captured values in the order invoke casts them.
     */
    public MemberCenterStateReducer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MemberCenterState state = (MemberCenterState) obj;
        switch (this.kind) {
            case 0:
                return MemberCenterViewModel$spec$1$1$1.applyLoginState((LoginState) this.first, (String) this.second, state);
            default:
                return MemberCenterViewModel$spec$1$1$8$2$1.applyLoadPatch((MemberCenterLoadPatch) this.first, (MemberCenterViewModel) this.second,
                        state);
        }
    }
}
