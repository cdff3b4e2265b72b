/*
 * Gathers eighteen single-argument transforms behind one index: category content state machine
 * steps, two methods over Long values, and a set of HomeState reducers. The index fixed at
 * construction chooses the branch. Invoke casts its argument to the type that branch needs, so
 * callers must pass a matching value or get ClassCastException.
 */
package com.yy.myuko.shared.presentation.screen.main.home;

import kotlin.jvm.functions.Function1;

// Applies the home or category state reducer chosen by the selector index.
public final class HomeStateSelector implements Function1 {
    public final int selector;
    public HomeStateSelector(int selectorId) {
        this.selector = selectorId;
    }

    @Override
    public final Object invoke(Object p0) {
        // Cases 0 to 3 each require a specific CategoryContentState subtype: Idle for 0, Content
        // for 1 and 2, and Error for 3. Passing another subtype with that index fails at the cast.
        switch (selector) {
            case 0:
                return CategoryContentStateMachine$2$1$1.toLoading((CategoryContentState.Idle) p0);
            case 1:
                return CategoryContentStateMachine$2$3$1.toRefreshing((CategoryContentState.Content) p0);
            case 2:
                return CategoryContentStateMachine$2$3$2.toLoadingMore((CategoryContentState.Content) p0);
            case 3:
                return CategoryContentStateMachine$2$6$1.toLoading((CategoryContentState.Error) p0);
            case 4:
                // Only indexes 4 and 5 take a Long rather than a state. Both call into the same
                // class, differing only in which of its two methods runs.
                return HomePageKt$rememberContinueWatchingCountdownProgress$1$1.forwardNanosLambda0((Long) p0);
            case 5:
                return HomePageKt$rememberContinueWatchingCountdownProgress$1$1.forwardNanosLambda1((Long) p0);
            case 6:
                return HomeViewModel$spec$1$1$10.withNoticePresentationCompleted((HomeState) p0);
            case 7:
                return HomeViewModel$spec$1$1$11.withVipRedeemClosed((HomeState) p0);
            case 8:
                return HomeViewModel$spec$1$1$12.withContinueWatchingDismissed((HomeState) p0);
            case 9:
                return HomeViewModel$spec$1$1$13.withSplashOverlayCompleted((HomeState) p0);
            case 10:
                return HomeViewModel$spec$1$1$15$1.withInterstitialRequesting((HomeState) p0);
            case 11:
                return HomeViewModel$spec$1$1$17$1.withInterstitialFinished((HomeState) p0);
            case 12:
                return HomeViewModel$spec$1$1$19$1.withAdFreeIncentiveActive((HomeState) p0);
            case 13:
                return HomeViewModel$spec$1$1$24.resetAdFreeIncentive((HomeState) p0);
            case 14:
                return HomeViewModel$spec$1$1$25.markAdFreeIncentiveCompleted((HomeState) p0);
            case 15:
                return HomeViewModel$spec$1$1$4.setCategoriesLoading((HomeState) p0);
            case 16:
                return HomeViewModel$spec$1$1$6.clearPopupNotices((HomeState) p0);
            // Index 17 and any unlisted value, including a negative one, reach resetHomeState.
            default:
                return HomeViewModel$spec$1$1$8.resetHomeState((HomeState) p0);
        }
    }
}
