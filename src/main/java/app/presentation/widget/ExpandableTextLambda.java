/*
 * Stores the arguments for one of three text-rendering composables and runs it when called with a
 * Composer and an Integer. The three constructors take the same number of values in different
 * orders, and each fixes variant. Three shared Object fields, state, textStyle and measure, hold a
 * different type per variant, and invoke casts them back to match. Scalars and the modifier keep
 * one type across variants and pass straight through, followed by changedBits, defaultBits, the
 * composer and the incoming Integer.
 */
package app.presentation.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.widget.EditableListBottomBarKt;
import com.yy.myuko.shared.presentation.widget.ExpandableTextKt;
import com.yy.myuko.shared.presentation.widget.ExpandableTextStyle;
import com.yy.myuko.shared.presentation.widget.TextMeasure;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable 透传 lambda 的统一实体。
 */
public final class ExpandableTextLambda implements Function2 {

    public final int variant;

    /**
     * Holds a Function0 for variant 0, a Boolean for 1 and a Function0 for 2.
     */
    public final Object state;

    /**
     * Holds a Function0 for variant 0 and an ExpandableTextStyle for variants 1 and 2.
     */
    public final Object textStyle;

    /**
     * Holds a String for variant 0, a Function1 for 1 and a TextMeasure for 2.
     */
    public final Object measure;

    public final String text;

    public final boolean expanded;

    public final Modifier modifier;

    public final int maxLines;

    public final boolean singleLine;

    public final int changedBits;

    public final int defaultBits;

    /** variant=0：EditableListBottomBarKt.recompose */
    public ExpandableTextLambda(
            boolean expanded,
            boolean singleLine,
            int maxLines,
            Function0 state,
            Function0 textStyle,
            Modifier modifier,
            String text,
            String measure,
            int changedBits,
            int defaultBits) {
        // This is the only overload whose first parameter is a boolean, so a call that starts with
        // a boolean always resolves here.
        this.variant = 0;
        this.expanded = expanded;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.state = state;
        this.textStyle = textStyle;
        this.modifier = modifier;
        this.text = text;
        this.measure = measure;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /** variant=1：ExpandableTextKt.recomposeExpandableText */
    public ExpandableTextLambda(
            String text,
            Modifier modifier,
            int maxLines,
            boolean expanded,
            Boolean state,
            boolean singleLine,
            ExpandableTextStyle textStyle,
            Function1 measure,
            int changedBits,
            int defaultBits) {
        this.variant = 1;
        this.text = text;
        this.modifier = modifier;
        this.maxLines = maxLines;
        this.expanded = expanded;
        // A null Boolean is allowed here, because the cast in invoke accepts null and passes it on
        // as it is.
        this.state = state;
        this.singleLine = singleLine;
        this.textStyle = textStyle;
        this.measure = measure;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /** variant=2：ExpandableTextKt.recomposeMeasuredText */
    public ExpandableTextLambda(
            String text,
            boolean expanded,
            int maxLines,
            boolean singleLine,
            ExpandableTextStyle textStyle,
            TextMeasure measure,
            Function0 state,
            Modifier modifier,
            int changedBits,
            int defaultBits) {
        this.variant = 2;
        this.text = text;
        this.expanded = expanded;
        this.maxLines = maxLines;
        this.singleLine = singleLine;
        this.textStyle = textStyle;
        this.measure = measure;
        this.state = state;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        // Any variant other than 0 or 1 runs recomposeMeasuredText; the constructors only ever set
        // 0, 1 or 2.
        switch (variant) {
            case 0: return EditableListBottomBarKt.recompose(expanded, singleLine, maxLines, (Function0) state, (Function0) textStyle, modifier, text, (String) measure, changedBits, defaultBits, composer, changed);
            case 1: return ExpandableTextKt.recomposeExpandableText(text, modifier, maxLines, expanded, (Boolean) state, singleLine, (ExpandableTextStyle) textStyle, (Function1) measure, changedBits, defaultBits, composer, changed);
            default: return ExpandableTextKt.recomposeMeasuredText(text, expanded, maxLines, singleLine, (ExpandableTextStyle) textStyle, (TextMeasure) measure, (Function0) state, modifier, changedBits, defaultBits, composer, changed);
        }
    }
}
