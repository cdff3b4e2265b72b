/*
 * Login-state reducer for MeUiState. Kind 0 maps a state through markLoggedIn, and any other kind
 * maps it through markLoggedOut.
 */
package com.yy.myuko.shared.presentation.screen.main.me;

import kotlin.jvm.functions.Function1;

public final class MeLoginStateSelector implements Function1 {
    public final int kind;

    public MeLoginStateSelector(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MeUiState state = (MeUiState) obj;
        switch (this.kind) {
            case 0:
                return MeViewModel$observeLoginState$1.markLoggedIn(state);
            // Every nonzero kind, negative ones included, takes the logged-out branch.
            default:
                return MeViewModel$observeLoginState$1.markLoggedOut(state);
        }
    }
}
