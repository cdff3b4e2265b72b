/*
 * Wraps two captured values and an int index into a Function1; the index picks how the captured
 * values and the invoke argument are cast and which static helper combines them into a result.
 */
package com.yy.myuko.shared.presentation.screen.auth;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AuthResolutionFunction implements Function1 {
    public final int index;
    /**
     * For index 0 this is a RegisterEmailResolution.Ready; for other indices it is a Function2
     * update callback.
     */
    public final Object $newState;
    /**
     * Holds an AuthAction.SubmitRegister for index 0 and a SendCodeUiState otherwise.
     */
    public final Object $processingState;

    public AuthResolutionFunction(int i, Object obj, Object obj2) {
        this.index = i;
        this.$newState = obj;
        this.$processingState = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                RegisterEmailResolution.Ready emailResolution = (RegisterEmailResolution.Ready) this.$newState;
                AuthAction.SubmitRegister action = (AuthAction.SubmitRegister) this.$processingState;
                AuthUiState state = (AuthUiState) obj;
                return AuthViewModel$spec$1$1$7$2.applyRegisterSubmit(emailResolution, action, state);
            default:
                Function2 updateState = (Function2) this.$newState;
                SendCodeUiState newState = (SendCodeUiState) this.$processingState;
                return SendCodeStateMachineKt$startSendCodeStateMachine$3.applyNewState(updateState, newState, obj);
        }
    }
}
