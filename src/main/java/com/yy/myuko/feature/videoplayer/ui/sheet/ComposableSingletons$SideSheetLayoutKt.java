/*
 * Keeps three composable lambdas. Each is built once into a static field by
 * composableLambdaInstance with its own fixed key and handed out by a getter, so callers share one
 * instance. Each private body draws nothing: it either skips to its group end when the composer
 * says it need not run, or only opens and closes a trace event. Public static invoke methods give
 * outside code direct access to the bodies.
 */
package com.yy.myuko.feature.videoplayer.ui.sheet;

import app.playback.DispatchingFunction2;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$SideSheetLayoutKt {
    /**
     * The getters are reached through INSTANCE, while the lambda fields they return are static.
     */
    public static final ComposableSingletons$SideSheetLayoutKt INSTANCE = new ComposableSingletons$SideSheetLayoutKt();

    /**
     * Key 786409473 is the same value the body passes to traceEventStart and FunctionKeyMeta, and
     * false creates the lambda untracked.
     */
    private static Function2<Composer, Integer, Unit> lambda$786409473 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(786409473, false, new DispatchingFunction2(27));

    private static Function2<Composer, Integer, Unit> _lambda$_1039869429 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1039869429, false, new DispatchingFunction2(28));

    private static Function2<Composer, Integer, Unit> _lambda$_666675367 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-666675367, false, new DispatchingFunction2(26));

    // Accessors for the private lambda bodies.
    public static Unit invokeLambda$786409473(Composer $composer, int $changed) {
        // Forwards straight to the private body and returns its Unit result, passing the $changed
        // bits through as given.
        return lambda_786409473$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda$_1039869429(Composer $composer, int $changed) {
        return lambda__1039869429$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda$_666675367(Composer $composer, int $changed) {
        return lambda__666675367$lambda$0($composer, $changed);
    }

    /**
     * Returns the same static instance on every call.
     */
    public final Function2<Composer, Integer, Unit> getLambda$786409473$video_player_release() {
        return lambda$786409473;
    }

    @Composable
    @FunctionKeyMeta(endOffset = 1191, key = 786409473, startOffset = 1188)
    private static final Unit lambda_786409473$lambda$0(Composer $composer, int $changed) {
        // The low two bits of $changed decide skipping. For $changed = 2, (2 & 3) == 2 and 2 & 1
        // == 0, so the composer may skip. For $changed = 1, the first test is true and the body
        // runs. A skip must call skipToGroupEnd so the group stays consistent.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(786409473, $changed, -1, "com.yy.myuko.feature.videoplayer.ui.sheet.ComposableSingletons$SideSheetLayoutKt.lambda$786409473.<anonymous> (SideSheetLayout.kt:29)");
            }
            // Tracing is checked again here rather than remembered, so traceEventEnd runs only
            // while a trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1039869429$video_player_release() {
        return _lambda$_1039869429;
    }

    @Composable
    @FunctionKeyMeta(endOffset = 1237, key = -1039869429, startOffset = 1235)
    private static final Unit lambda__1039869429$lambda$0(Composer $composer, int $changed) {
        // Uses the same skip rule and trace pairing as the first body, under key -1039869429.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1039869429, $changed, -1, "com.yy.myuko.feature.videoplayer.ui.sheet.ComposableSingletons$SideSheetLayoutKt.lambda$-1039869429.<anonymous> (SideSheetLayout.kt:30)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_666675367$video_player_release() {
        return _lambda$_666675367;
    }

    @Composable
    @FunctionKeyMeta(endOffset = 1023, key = -666675367, startOffset = 1021)
    private static final Unit lambda__666675367$lambda$0(Composer $composer, int $changed) {
        // Uses the same skip rule as the others, with the third field's key, -666675367.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-666675367, $changed, -1, "com.yy.myuko.feature.videoplayer.ui.sheet.ComposableSingletons$SideSheetLayoutKt.lambda$-666675367.<anonymous> (SideSheetLayout.kt:25)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
