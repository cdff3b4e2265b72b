package com.yy.myuko.core.ui.navigation;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KClass;

public interface NavigatorEngine {
    boolean navigateUp();

    boolean popBackStack();

    <T extends NavRouter> T findLastRoute(KClass<T> routeClass);

    /**
     * Composable, so call it only during composition with the current Composer.
     */
    @Composable
    @FunctionKeyMeta(endOffset = 2736, key = -428020109, startOffset = 2702)
    State<Object> collectAsState(Composer composer, int changed);

    void navigate(NavRouter route, NavOptions navOptions);

    /**
     * Suspend function that returns Unit through the continuation or signals suspension.
     */
    Object awaitReady(Continuation<? super Unit> continuation);
}
