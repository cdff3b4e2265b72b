/*
 * Returns finishedState for a showing splash state. caseIndex 0 expects a
 * SplashState.Showing.Brand, and any other index expects a SplashState.Showing.Ad.
 */
package com.yy.myuko.shared.presentation.screen.splash;

import kotlin.jvm.functions.Function1;

public final class SplashStateSelector implements Function1 {
    public final int caseIndex;

    public SplashStateSelector(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        // Each branch casts the argument, so passing a Brand with a nonzero index throws
        // ClassCastException.
        switch (caseIndex) {
            case 0:
                return SplashViewModel$spec$1$2$4.finishedState((SplashState.Showing.Brand) state);
            default:
                return SplashViewModel$spec$1$3$1.finishedState((SplashState.Showing.Ad) state);
        }
    }
}
