/*
 * Applies a captured ExistingUserSplash to the current SplashState.Showing.Brand through one of
 * two adStateFor helpers, selected by caseIndex.
 */
package com.yy.myuko.shared.presentation.screen.splash;

import kotlin.jvm.functions.Function1;

public final class SplashBrandReducer implements Function1 {
    public final int caseIndex;
    /**
     * Declared with a concrete type, so both branches receive it without a cast; only the incoming
     * state is cast.
     */
    public final SplashConfig.ExistingUserSplash splash;

    public SplashBrandReducer(SplashConfig.ExistingUserSplash existingUserSplash, int caseIndex) {
        this.caseIndex = caseIndex;
        this.splash = existingUserSplash;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        switch (caseIndex) {
            case 0:
                return SplashViewModel$spec$1$2$2$1.adStateFor(this.splash, (SplashState.Showing.Brand) state);
            // Any caseIndex other than 0 uses the SplashViewModel$spec$1$2$3 helper.
            default:
                return SplashViewModel$spec$1$2$3.adStateFor(this.splash, (SplashState.Showing.Brand) state);
        }
    }
}
