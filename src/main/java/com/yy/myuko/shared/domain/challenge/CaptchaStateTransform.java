/*
 * Stores only a variant number, and on invoke passes the given state to one of four update methods
 * after casting it to the type that variant expects.
 */
package com.yy.myuko.shared.domain.challenge;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches to one of the CaptchaStateMachine state-update lambdas that take only the current state.
 */
public final class CaptchaStateTransform implements Function1 {
    public final int variant;

    public CaptchaStateTransform(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o) {
        // Variant 0 accepts any CaptchaUiState; 1, 2 and all other numbers need Loading, Verifying
        // or ShowingReloading, otherwise the cast throws.
        switch (variant) {
            case 0:
                return CaptchaStateMachine$1$2$1.update((CaptchaUiState) o);
            case 1:
                return CaptchaStateMachine$1$3$1.update((CaptchaUiState.Loading) o);
            case 2:
                return CaptchaStateMachine$1$5$1.update((CaptchaUiState.Verifying) o);
            default:
                return CaptchaStateMachine$1$7$1.update((CaptchaUiState.ShowingReloading) o);
        }
    }
}
