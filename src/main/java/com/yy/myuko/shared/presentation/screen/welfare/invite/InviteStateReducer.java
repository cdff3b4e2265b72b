/*
 * Feeds one captured value and the current InviteState to one of two reducers picked by index and
 * returns the reducer's new state. Index 0 expects an InviteAction$UpdateInviteCodeInput, and any
 * other index expects an InviteInfo.
 */
package com.yy.myuko.shared.presentation.screen.welfare.invite;

import com.yy.myuko.shared.domain.welfare.model.InviteInfo;

import kotlin.jvm.functions.Function1;

// Applies a value-taking invite state reducer, chosen by index.
public final class InviteStateReducer implements Function1 {
    public final int index;
    public final Object value;

    public InviteStateReducer(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        InviteState inviteState;
        int i = this.index;
        inviteState = (InviteState) obj;
        // Every index except 0, negatives included, reaches applyInviteInfo.
        switch (i) {
            case 0:
                inviteState = InviteViewModel$2.applyInviteCodeInput((InviteAction$UpdateInviteCodeInput) this.value, inviteState);
                break;
            default:
                inviteState = InviteViewModel$loadData$1.applyInviteInfo((InviteInfo) this.value, inviteState);
                break;
        }
        return inviteState;
    }
}
