/*
 * Pairs one captured value with an int index so that a single Function1 class can serve as six
 * state-update callbacks. On invoke the index decides what type the captured value is cast to and
 * which static helper receives it together with the incoming state. Indices 0 to 4 update an
 * AuthUiState, while the last case updates a SendCodeUiState.Sending from a SendVerifyCodeResult.
 */
package com.yy.myuko.shared.presentation.screen.auth;

import com.yy.myuko.shared.domain.auth.model.AuthTitleConfig;
import com.yy.myuko.shared.domain.auth.model.SendVerifyCodeResult;

import kotlin.jvm.functions.Function1;

public final class AuthSpecFunction implements Function1 {
    public final int index;
    public final Object $action;

    /**
     * Takes the captured value first and the index second.
     */
    public AuthSpecFunction(Object obj, int i) {
        this.index = i;
        this.$action = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return AuthViewModel$spec$1$1$2.applyTitleConfig((AuthTitleConfig) this.$action, (AuthUiState) obj);
            case 1:
                return AuthViewModel$spec$1$1$3.applySelectedTab((AuthAction.SelectTab) this.$action, (AuthUiState) obj);
            case 2:
                return AuthViewModel$spec$1$1$5$1.applyEmailSuffixIndex((AuthAction.ChangeEmailSuffixIndex) this.$action, (AuthUiState) obj);
            case 3:
                return AuthViewModel$spec$1$1$5$2.applySendCodeResolution((RegisterEmailResolution.Ready) this.$action, (AuthUiState) obj);
            case 4:
                return AuthViewModel$spec$1$1$7$1.applyLoginSubmit((AuthAction.SubmitLogin) this.$action, (AuthUiState) obj);
            default:
                return SendCodeStateStateMachine$1$2$1.applySendResult((SendVerifyCodeResult) this.$action, (SendCodeUiState.Sending) obj);
        }
    }
}
