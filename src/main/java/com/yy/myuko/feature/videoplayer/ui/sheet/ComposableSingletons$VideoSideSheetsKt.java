/*
 * Keeps a single composable lambda, built once into a static field, that takes an
 * AnimatedContentScope and a NavBackStackEntry and returns Unit. Its body draws nothing and has no
 * skip test; it only starts and ends a trace event. A getter hands out the shared instance, and a
 * static invoke method reaches the body directly.
 */
package com.yy.myuko.feature.videoplayer.ui.sheet;

import app.di.bindings.UiHelpers;

import app.delegates.compose.ComposableDelegate4;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ComposableSingletons$VideoSideSheetsKt {
    public static final ComposableSingletons$VideoSideSheetsKt INSTANCE = new ComposableSingletons$VideoSideSheetsKt();

    /**
     * Key -1875896750 matches the body's trace event and FunctionKeyMeta, and the instance is
     * created untracked.
     */
    private static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> _lambda$_1875896750 = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1875896750, false, new ComposableDelegate4(0));

    // Accessor for the private lambda body.
    public static Unit invokeLambda$_1875896750(AnimatedContentScope $this$composable, NavBackStackEntry it, Composer $composer, int $changed) {
        return lambda__1875896750$lambda$0($this$composable, it, $composer, $changed);
    }

    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getLambda$_1875896750$video_player_release() {
        return _lambda$_1875896750;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 1693, key = -1875896750, startOffset = 1654)
    private static final Unit lambda__1875896750$lambda$0(AnimatedContentScope $this$composable, NavBackStackEntry it, Composer $composer, int $changed) {
        // Whether the trace event starts depends only on what UiHelpers.isTraceActive returns for
        // both arguments and their parameter names.
        if (UiHelpers.isTraceActive($this$composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-1875896750, $changed, -1, "com.yy.myuko.feature.videoplayer.ui.sheet.ComposableSingletons$VideoSideSheetsKt.lambda$-1875896750.<anonymous> (VideoSideSheets.kt:54)");
        }
        // When no trace is in progress the body returns at once; otherwise it closes the event
        // before returning Unit.
        if (!ComposerKt.isTraceInProgress()) {
            return Unit.INSTANCE;
        }
        ComposerKt.traceEventEnd();
        return Unit.INSTANCE;
    }
}
