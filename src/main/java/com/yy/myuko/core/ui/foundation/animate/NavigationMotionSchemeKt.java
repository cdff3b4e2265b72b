package com.yy.myuko.core.ui.foundation.animate;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Reading this local without a provider throws. Because it is a static local, changing the
 * provided scheme recomposes the whole subtree below it.
 */
public abstract class NavigationMotionSchemeKt {
    private static final ProvidableCompositionLocal<NavigationMotionScheme> LocalNavigationMotionScheme =
            CompositionLocalKt.staticCompositionLocalOf(NavigationMotionSchemeKt::defaultNavigationMotionScheme);

    private static final NavigationMotionScheme defaultNavigationMotionScheme() {
        throw new IllegalStateException("No LocalNavigationMotionScheme provided");
    }

    public static final ProvidableCompositionLocal<NavigationMotionScheme> getLocalNavigationMotionScheme() {
        return LocalNavigationMotionScheme;
    }
}
