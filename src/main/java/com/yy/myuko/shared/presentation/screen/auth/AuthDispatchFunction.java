/*
 * One Function1 class serves as three callbacks; the constructor's int picks which static helper
 * invoke passes its argument to.
 */
package com.yy.myuko.shared.presentation.screen.auth;

import kotlin.jvm.functions.Function1;

public final class AuthDispatchFunction implements Function1 {
    public final int index;

    public AuthDispatchFunction(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indices other than 0 and 1 reach the cooldown case; an argument of the wrong type fails
        // the cast.
        switch (this.index) {
            case 0:
                return AuthViewModel$handleSubmitRequests$2$1.clearSubmitRequest((AuthUiState) obj);
            case 1:
                return SendCodeStateStateMachine$1$2$1.handleSending((SendCodeUiState.Sending) obj);
            default:
                return SendCodeStateStateMachine$1$3$2.handleCooldown((SendCodeUiState.Cooldown) obj);
        }
    }
}
