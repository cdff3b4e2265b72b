/*
 * Keeps a single composable lambda, built once when the class loads, and hands it out through the
 * getter. The private render method draws one medium-weight body-text label in the theme's anti
 * text-and-icon colour. It skips its work when Compose reports nothing changed, and wraps drawing
 * in trace events only while tracing is active.
 */
package com.yy.myuko.shared.presentation.screen.device;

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

public final class ComposableSingletons$DeviceManageScreenKt {
    public static final ComposableSingletons$DeviceManageScreenKt INSTANCE = new ComposableSingletons$DeviceManageScreenKt();
    /**
     * Created during static initialisation with key 1880389572, the same key the FunctionKeyMeta
     * annotation and the trace event carry; keep all three in step if the key changes.
     */
    private static Function2<Composer, Integer, Unit> lambda$1880389572 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1880389572, false, new io.ktor.http.cio.c(7));

    // Accessor through which the lambda wrapper renders the "set as primary device" label.
    public static Unit renderSetPrimaryLabel(Composer composer, int changed) {
        return lambda_1880389572$lambda$0(composer, changed);
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 9332, key = 1880389572, startOffset = 9073)
    private static final Unit lambda_1880389572$lambda$0(Composer composer, int changed) {
        // Runs the body unless the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 2 gives 2 & 3 == 2, so the group may be skipped, while
        // changed = 0 gives 0, so the label is drawn.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Start and end are each guarded by isTraceInProgress, so no trace section is opened
            // while tracing is off.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1880389572, changed, -1, "com.yy.myuko.shared.presentation.screen.device.ComposableSingletons$DeviceManageScreenKt.lambda$1880389572.<anonymous> (DeviceManageScreen.kt:236)");
            }
            MyukoTheme theme = MyukoTheme.INSTANCE;
            int stable = MyukoTheme.$stable;
            TextStyle bodyMedium = theme.getTypography(composer, stable).getBodyMedium();
            FontWeight medium = FontWeight.Companion.getMedium();
            TextWidgetsKt.SingleText__4IGK_g("\u5c06\u672c\u673a\u8bbe\u4e3a\u4e3b\u8bbe\u5907", null, theme.getColorScheme(composer, stable).getTextAndIconColorAnti_0d7_KjU(), 0L, null, medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 196614, 0, 65498);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On a skip, skipToGroupEnd leaves the previously emitted label in place instead of
            // drawing it again.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1880389572$shared_release() {
        return lambda$1880389572;
    }
}
