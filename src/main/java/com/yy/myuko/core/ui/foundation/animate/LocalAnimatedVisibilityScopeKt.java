package com.yy.myuko.core.ui.foundation.animate;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * There is no usable default. Reading this local outside a provider throws, so every reader must
 * sit under a provider that supplies the scope.
 */
public abstract class LocalAnimatedVisibilityScopeKt {
    private static final ProvidableCompositionLocal<AnimatedVisibilityScope> LocalAnimatedVisibilityScope =
            CompositionLocalKt.staticCompositionLocalOf(LocalAnimatedVisibilityScopeKt::defaultAnimatedVisibilityScope);

    private static final AnimatedVisibilityScope defaultAnimatedVisibilityScope() {
        throw new IllegalStateException("AnimatedVisibilityScope is not provided");
    }

    public static final ProvidableCompositionLocal<AnimatedVisibilityScope> getLocalAnimatedVisibilityScope() {
        return LocalAnimatedVisibilityScope;
    }
}
