/*
 * Holds one shared composable lambda that draws a single-line text label in the theme's
 * body-medium style, medium font weight and anti text-and-icon color. The lambda is built once in
 * a static field with key 1820037483 around a DispatchFunction2 of variant 1. getLambda returns
 * it, and invokeContent calls the same drawing body directly. The body skips drawing when the
 * composer reports it can.
 */
package com.yy.myuko.shared.presentation.component.exchange;

import app.dispatch3.DispatchFunction2;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme;
import com.yy.myuko.shared.presentation.widget.TextWidgetsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * com.yy.myuko.shared.presentation.component.exchange.ComposableSingletons$VipUnlockBottomSheetKt
 *
 */
public final class ComposableSingletons$VipUnlockBottomSheetKt {
    public static final ComposableSingletons$VipUnlockBottomSheetKt INSTANCE = new ComposableSingletons$VipUnlockBottomSheetKt();

    /**
     * Static and created at class initialization, so every caller gets the same lambda object
     * instead of a new one per composition.
     */
    private static Function2<Composer, Integer, Unit> lambda$1820037483 = (Function2) ComposableLambdaKt.composableLambdaInstance(1820037483, false, new DispatchFunction2(1));

    public static Unit invokeContent(Composer composer, int i) {
        return content(composer, i);
    }

    public final Function2<Composer, Integer, Unit> getLambda$1820037483$shared_release() {
        return lambda$1820037483;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 10705, key = 1820037483, startOffset = 10450)
    private static final Unit content(Composer composer, int i) {
        // (i & 3) != 2 asks to run the body unless the caller passed the bit pattern 2 in the low
        // two bits. When the body is skipped, skipToGroupEnd keeps the composer's group structure
        // consistent and nothing is drawn.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1820037483, i, -1, "com.yy.myuko.shared.presentation.component.exchange.ComposableSingletons$VipUnlockBottomSheetKt.lambda$1820037483.<anonymous> (VipUnlockBottomSheet.kt:304)");
            }
            TextStyle bodyMedium = MyukoTheme.INSTANCE.getTypography(composer, MyukoTheme.$stable).getBodyMedium();
            // The label text is fixed, and the color, weight and style come from theme lookups, so
            // the output changes only when the theme does.
            TextWidgetsKt.SingleText__4IGK_g("立即观看", null, MyukoTheme.INSTANCE.getColorScheme(composer, MyukoTheme.$stable).getTextAndIconColorAnti_0d7_KjU(), 0L, null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 196614, 0, 65498);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
