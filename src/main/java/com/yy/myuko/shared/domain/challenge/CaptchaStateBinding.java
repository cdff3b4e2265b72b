/*
 * Captures a state and a value together with a variant number, so that invoke can later apply one
 * of four updateWith calls to the state it receives. The variant fixes both the type expected for
 * the argument and the cast applied to the captured value. Variant 0 pairs CaptchaData with
 * Loading, 1 pairs CaptchaAction$SubmitPosition with ShowingChallenge, 2 pairs String with
 * Verifying, and any other number pairs CaptchaData with ShowingReloading.
 */
package com.yy.myuko.shared.domain.challenge;

import com.yy.myuko.shared.domain.auth.model.CaptchaData;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches to one of the CaptchaStateMachine state-update lambdas that capture a state and a value.
 */
public final class CaptchaStateBinding implements Function1 {
    /**
     * Selects the branch in invoke; every value other than 0, 1 or 2, negatives included, falls to
     * the ShowingReloading branch.
     */
    public final int variant;
    public final CaptchaUiState capturedState;
    public final Object capturedValue;

    public CaptchaStateBinding(CaptchaUiState state, Object value, int variant) {
        this.variant = variant;
        this.capturedState = state;
        this.capturedValue = value;
    }

    @Override
    public final Object invoke(Object o) {
        // If the argument or the captured objects do not match the types the chosen variant
        // expects, the casts throw ClassCastException.
        switch (variant) {
            case 0:
                {
                    CaptchaUiState.Loading loading = (CaptchaUiState.Loading) o;
                    return CaptchaStateMachine$1$3$1.updateWith((CaptchaUiState.Loading) capturedState,
                            (CaptchaData) capturedValue, loading);
                }
            case 1:
                {
                    CaptchaUiState.ShowingChallenge challenge = (CaptchaUiState.ShowingChallenge) o;
                    return CaptchaStateMachine$1$4$1.updateWith((CaptchaUiState.ShowingChallenge) capturedState,
                            (CaptchaAction$SubmitPosition) capturedValue, challenge);
                }
            case 2:
                {
                    CaptchaUiState.Verifying verifying = (CaptchaUiState.Verifying) o;
                    return CaptchaStateMachine$1$5$1.updateWith((CaptchaUiState.Verifying) capturedState,
                            (String) capturedValue, verifying);
                }
            default:
                {
                    CaptchaUiState.ShowingReloading reloading = (CaptchaUiState.ShowingReloading) o;
                    return CaptchaStateMachine$1$7$1.updateWith((CaptchaUiState.ShowingReloading) capturedState,
                            (CaptchaData) capturedValue, reloading);
                }
        }
    }
}
