/*
 * Wraps a captured value as a Function1 over SplashState.Loading and chooses one of three
 * SplashViewModel$spec$1$1$1 methods by caseIndex. All three take the same input state type and
 * differ only in the target type they expect.
 */
package com.yy.myuko.shared.presentation.screen.splash;

import com.yy.myuko.shared.domain.splash.model.SplashDataContent;

import kotlin.jvm.functions.Function1;

public final class SplashLoadingReducer implements Function1 {
    public final int caseIndex;
    /**
     * A SplashViewModel for indices 0 and 1, and a SplashDataContent for any other index.
     */
    public final Object target;

    public SplashLoadingReducer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        switch (caseIndex) {
            case 0:
                return SplashViewModel$spec$1$1$1.newUserGuideBrand((SplashViewModel) this.target, (SplashState.Loading) state);
            case 1:
                return SplashViewModel$spec$1$1$1.existingUserBrand((SplashViewModel) this.target, (SplashState.Loading) state);
            default:
                return SplashViewModel$spec$1$1$1.cachedSplashBrand((SplashDataContent) this.target, (SplashState.Loading) state);
        }
    }
}
