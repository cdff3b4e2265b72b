/*
 * Packages the arguments of one of four composable functions so that a later two-argument call
 * with a Composer and an Integer can run it. Each constructor overload fixes variant and stores
 * its type-specific values in the shared Object fields target and extra. Invoke casts those fields
 * back according to variant, then forwards them with title, modifier, changedBits and defaultBits.
 * The overload chosen and the casts in invoke must stay paired, since each field holds a different
 * type per variant.
 */
package app.presentation.panel;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalReportPanelKt;
import com.yy.myuko.shared.presentation.widget.EmptyPlaceholderKt;
import com.yy.myuko.shared.presentation.widget.RankTitleKt;
import com.yy.myuko.shared.presentation.widget.TitleBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable 透传 lambda 的统一实体。
 */
public final class WidgetLambda implements Function2 {

    /**
     * Only the constructors set this, to a value from 0 through 3; invoke sends any value other
     * than 0, 1 or 2 to the title bar case.
     */
    public final int variant;

    /**
     * Holds a FocusRequester for variant 0, an ImageVector for 1, a Color for 2 and a Function0
     * for 3.
     */
    public final Object target;

    /**
     * Holds a Function1 for variant 0, a PaddingValues for 1, a String for 2 and a Function2 for
     * 3.
     */
    public final Object extra;

    public final String title;

    public final Modifier modifier;

    /**
     * Captured at construction and forwarded unchanged; it is separate from the Integer that
     * invoke receives, which is passed last.
     */
    public final int changedBits;

    public final int defaultBits;

    /** variant=0：VerticalReportPanelKt.recomposeReportInput */
    public WidgetLambda(
            String title,
            FocusRequester target,
            Function1 extra,
            Modifier modifier,
            int changedBits,
            int defaultBits) {
        this.variant = 0;
        this.title = title;
        this.target = target;
        this.extra = extra;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /** variant=1：EmptyPlaceholderKt.recomposeEmptyPlaceholder */
    public WidgetLambda(
            ImageVector target,
            Modifier modifier,
            String title,
            PaddingValues extra,
            int changedBits,
            int defaultBits) {
        // The variant 1 and variant 2 overloads share the shape (x, Modifier, y, z, int, int), so
        // callers must pass statically typed values; an all-null call would match more than one
        // overload and fail to compile.
        this.variant = 1;
        this.target = target;
        this.modifier = modifier;
        this.title = title;
        this.extra = extra;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /** variant=2：RankTitleKt.recomposeRankTitle */
    public WidgetLambda(
            String title,
            Modifier modifier,
            Color target,
            String extra,
            int changedBits,
            int defaultBits) {
        this.variant = 2;
        this.title = title;
        this.modifier = modifier;
        this.target = target;
        this.extra = extra;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /** variant=3：TitleBarKt.recomposeTitleBar */
    public WidgetLambda(
            String title,
            Function0 target,
            Modifier modifier,
            Function2 extra,
            int changedBits,
            int defaultBits) {
        this.variant = 3;
        this.title = title;
        this.target = target;
        this.modifier = modifier;
        this.extra = extra;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Unboxing throws NullPointerException when changedObj is null, before any variant is
        // chosen.
        int changed = (Integer) changedObj;
        switch (variant) {
            case 0: return VerticalReportPanelKt.recomposeReportInput(title, (FocusRequester) target, (Function1) extra, modifier, changedBits, defaultBits, composer, changed);
            case 1: return EmptyPlaceholderKt.recomposeEmptyPlaceholder((ImageVector) target, modifier, title, (PaddingValues) extra, changedBits, defaultBits, composer, changed);
            case 2: return RankTitleKt.recomposeRankTitle(title, modifier, (Color) target, (String) extra, changedBits, defaultBits, composer, changed);
            default: return TitleBarKt.recomposeTitleBar(title, (Function0) target, modifier, (Function2) extra, changedBits, defaultBits, composer, changed);
        }
    }
}
