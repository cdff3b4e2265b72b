package com.yy.myuko.shared.presentation.widget;

import app.compose.lambdas.RecomposeEmptyState;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme;
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicatorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class LoadingIndicatorRowKt {
    /**
     * Diameter of the ring indicator, 16 dp.
     */
    private static final float LOADING_INDICATOR_SIZE = Dp.constructor_impl(16);

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    @FunctionKeyMeta(endOffset = 1462, key = 1818065897, startOffset = 786)
    public static final void LoadingIndicatorRow(Modifier modifier, String text, Composer composer, int changed, int defaults) {
        // Starts from the caller's change flags. Bits for defaulted or unknown parameters are
        // filled in below.
        int dirty = changed;
        Modifier modifier2 = modifier;
        String text2 = text;
        Composer restartComposer = composer.startRestartGroup(1818065897);
        int modifierDefault = defaults & 1;
        // A defaulted modifier is marked static (6), so it never forces recomposition.
        if (modifierDefault != 0) {
            dirty |= 6;
        } else if ((changed & 6) == 0) {
            // Reached only when the caller left the modifier's slot unknown. 4 means changed, 2
            // means same.
            dirty |= restartComposer.changed(modifier) ? 4 : 2;
        }
        int textDefault = defaults & 2;
        if (textDefault != 0) {
            // Text uses the same scheme three bits higher: 48 static, 32 changed, 16 same.
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(text) ? 32 : 16;
        }
        // The mask 19 covers the force bit and the "same" bit of both slots. 18 means both are
        // unchanged or static and the call is not forced, so the body is skipped.
        if (restartComposer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            // Defaults are resolved only when the body executes. The skip path keeps the previous
            // output.
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (textDefault != 0) {
                text2 = "正在加载…";
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1818065897, dirty, -1, "com.yy.myuko.shared.presentation.widget.LoadingIndicatorRow (LoadingIndicatorRow.kt:29)");
            }
            Arrangement arrangement = Arrangement.INSTANCE;
            MyukoTheme myukoTheme = MyukoTheme.INSTANCE;
            int themeStable = MyukoTheme.$stable;
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.spacedBy_D5KLDUw(myukoTheme.getPaddings(restartComposer, themeStable).getMedium_D9Ej5fM(), Alignment.Companion.getCenterHorizontally()), Alignment.Companion.getCenterVertically(), restartComposer, 48);
            int compositeKeyHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartComposer, modifier2);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // Creates the row node on first composition and reuses it afterwards. endNode below
            // must pair with startReusableNode.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = Updater.constructor_impl(restartComposer);
            androidx.collection.a_2.x(companion, updater, rowMeasurePolicy, updater, localMap);
            Updater.set_impl_2(updater, materialized, androidx.collection.a_2.r(companion, updater, compositeKeyHashCode, updater));
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            // Flags 6 and 60 mark the modifier static and make parameters 2–5 take their defaults,
            // so the literal placeholders are ignored.
            RingProgressIndicatorKt.RingProgressIndicator_3RosHNo(SizeKt.size_3ABfNKs(Modifier.Companion, LOADING_INDICATOR_SIZE), myukoTheme.getColorScheme(restartComposer, themeStable).getBrandColor_0d7_KjU(), 0.0f, 0L, 0, false, restartComposer, 6, 60);
            TextStyle bodySmall = myukoTheme.getTypography(restartComposer, themeStable).getBodySmall();
            long textAndIconColorPrimary_0d7_KjU = myukoTheme.getColorScheme(restartComposer, themeStable).getTextAndIconColorPrimary_0d7_KjU();
            // Moves text's slot (bits 4–6) down to the first slot (bits 1–3). For example, a
            // changed text gives 32 >> 3 = 4.
            int textChanged = (dirty >> 3) & 14;
            // Mask 131066 leaves bits 0, 2 and 17 clear, so text, color and style are supplied and
            // everything else defaults.
            TextKt.Text_Nvy7gAk(text2, null, textAndIconColorPrimary_0d7_KjU, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, restartComposer, textChanged, 0, 131066);
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The defaults mask is passed unchanged, so a restart re-applies the defaults itself.
            endRestartGroup.updateScope(new RecomposeEmptyState(modifier2, text2, changed, defaults, 5));
        }
    }

    public static Unit renderLoadingIndicatorRow(Modifier modifier, String text, int changed, int defaults, Composer composer, int changedFlags) {
        return LoadingIndicatorRowKt.LoadingIndicatorRow$lambda$1(modifier, text, changed, defaults, composer, changedFlags);
    }

    private static final Unit LoadingIndicatorRow$lambda$1(Modifier modifier, String text, int changed, int defaults, Composer composer, int changedFlags) {
        // Setting bit 0 forces the restarted call to run instead of skipping.
        LoadingIndicatorRow(modifier, text, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
