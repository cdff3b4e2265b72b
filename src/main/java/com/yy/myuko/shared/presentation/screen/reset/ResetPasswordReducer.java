/*
 * Binds a captured value to one of four ResetPasswordUiState updates and exposes the pair as a
 * Function1 over the state. invoke casts the stored target according to caseIndex, for example a
 * PasswordPolicy for 0 or an OldPasswordChanged action for 1. It then returns the helper's result
 * for the given state.
 */
package com.yy.myuko.shared.presentation.screen.reset;

import com.yy.myuko.shared.domain.auth.model.PasswordPolicy;

import kotlin.jvm.functions.Function1;

public final class ResetPasswordReducer implements Function1 {
    public final int caseIndex;
    public final Object target;

    public ResetPasswordReducer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        switch (caseIndex) {
            case 0:
                return ResetPasswordViewModel$spec$1$1$1.withPolicy((PasswordPolicy) this.target, (ResetPasswordUiState) state);
            case 1:
                return ResetPasswordViewModel$spec$1$1$5.withOldPassword((ResetPasswordAction.OldPasswordChanged) this.target, (ResetPasswordUiState) state);
            case 2:
                return ResetPasswordViewModel$spec$1$1$6.withNewPassword((ResetPasswordAction.NewPasswordChanged) this.target, (ResetPasswordUiState) state);
            // Any caseIndex other than 0 to 2 reaches this branch and requires target to be an
            // EnsurePasswordChanged action.
            default:
                return ResetPasswordViewModel$spec$1$1$7.withEnsurePassword((ResetPasswordAction.EnsurePasswordChanged) this.target, (ResetPasswordUiState) state);
        }
    }
}
