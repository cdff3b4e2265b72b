package com.yy.myuko.core.ui.foundation.theme;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ReadOnlyComposable;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.runtime.internal.StabilityInferred;

import com.yy.myuko.core.ui.foundation.animate.MotionSchemeKt;
import com.yy.myuko.core.ui.foundation.animate.MyukoMotionScheme;

@StabilityInferred(parameters = 1)
public final class MyukoTheme {
    public static final int $stable = 0;
    /**
     * Single stateless instance; all state comes from the composition reads below.
     */
    public static final MyukoTheme INSTANCE = new MyukoTheme();

    private MyukoTheme() {
    }

    /**
     * Returns the chosen style, which may be System; resolve it with toActualDarkMode before
     * picking colours.
     */
    @Composable
    @ReadOnlyComposable
    @FunctionKeyMeta(endOffset = 867, key = 649057719, startOffset = 800)
    public final DarkMode getDarkMode(Composer composer, int changed) {
        // Start and end are guarded alike, so every traced start is matched by traceEventEnd
        // before returning.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(649057719, changed, -1,
                "com.yy.myuko.core.ui.foundation.theme.MyukoTheme.<get-darkMode> (AppTheme.kt:18)");
        }
        // Unlike the other getters, this local holds an object whose getValue() gives the mode, so
        // callers get the mode itself.
        DarkMode value = composer.consume(DarkModeKt.getLocalDarkMode()).getValue();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return value;
    }

    @Composable
    @ReadOnlyComposable
    @FunctionKeyMeta(endOffset = 978, key = 510961883, startOffset = 914)
    public final MyukoColorScheme getColorScheme(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(510961883, changed, -1,
                "com.yy.myuko.core.ui.foundation.theme.MyukoTheme.<get-colorScheme> (AppTheme.kt:20)");
        }
        MyukoColorScheme current = composer.consume(ColorSchemeKt.getLocalColorScheme());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return current;
    }

    @Composable
    @ReadOnlyComposable
    @FunctionKeyMeta(endOffset = 1082, key = -1623304851, startOffset = 1018)
    public final Typography getTypography(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1623304851, changed, -1,
                "com.yy.myuko.core.ui.foundation.theme.MyukoTheme.<get-typography> (AppTheme.kt:22)");
        }
        // Typography comes from MaterialTheme rather than a local of its own, so it follows
        // whatever MaterialTheme provides above the caller.
        Typography typography = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return typography;
    }

    @Composable
    @ReadOnlyComposable
    @FunctionKeyMeta(endOffset = 1196, key = 1057791398, startOffset = 1131)
    public final MyukoMotionScheme getMotionScheme(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1057791398, changed, -1,
                "com.yy.myuko.core.ui.foundation.theme.MyukoTheme.<get-motionScheme> (AppTheme.kt:24)");
        }
        // The motion scheme comes from a composition local in the animate package, not from
        // MaterialTheme.
        MyukoMotionScheme current = composer.consume(MotionSchemeKt.getLocalMotionScheme());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return current;
    }

    @Composable
    @ReadOnlyComposable
    @FunctionKeyMeta(endOffset = 1292, key = 284546991, startOffset = 1233)
    public final MyukoShapes getShapes(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(284546991, changed, -1,
                "com.yy.myuko.core.ui.foundation.theme.MyukoTheme.<get-shapes> (AppTheme.kt:26)");
        }
        MyukoShapes current = composer.consume(ShapeKt.getLocalShapes());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return current;
    }

    @Composable
    @ReadOnlyComposable
    @FunctionKeyMeta(endOffset = 1389, key = 1775300640, startOffset = 1328)
    public final Paddings getPaddings(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1775300640, changed, -1,
                "com.yy.myuko.core.ui.foundation.theme.MyukoTheme.<get-paddings> (AppTheme.kt:28)");
        }
        Paddings current = composer.consume(PandingsKt.getLocalPaddings());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return current;
    }
}
