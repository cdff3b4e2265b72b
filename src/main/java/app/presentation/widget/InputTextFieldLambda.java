/*
 * Captures every argument of one of two text field composables and replays the call when invoked
 * with a Composer and an Integer. The first constructor stores a String value with a Function1
 * callback and sets variant 0. The second stores a TextFieldState with an extra PaddingValues and
 * sets variant 1. Only state and callback change type between the two, so they are Object fields
 * that invoke casts back. The remaining fields keep one type each, and after them come the four
 * captured masks, the composer and the incoming Integer.
 */
package app.presentation.widget;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.OutputTransformation;
import androidx.compose.foundation.text.input.TextFieldLineLimits;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import com.yy.myuko.shared.presentation.widget.InputTextFieldKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Composable 透传 lambda 的统一实体。
 */
public final class InputTextFieldLambda implements Function2 {

    /**
     * Fixed by the constructor; invoke treats any value other than 0 as the TextFieldState
     * variant.
     */
    public final int variant;

    /**
     * Holds a String in variant 0 and a TextFieldState in variant 1; invoke casts according to
     * variant, so a value of the wrong type would throw ClassCastException.
     */
    public final Object state;

    /**
     * Holds a Function1 in variant 0 and a PaddingValues in variant 1; in the second call it sits
     * right after contentPadding, so that call receives two padding values.
     */
    public final Object callback;

    public final boolean readOnly;

    public final Modifier modifier;

    public final String label;

    /**
     * Forwarded as a raw long with no conversion in both variants.
     */
    public final long colorValue;

    public final Shape shape;

    /**
     * Elevation is a plain float while minHeight is a Dp object; both are forwarded without
     * conversion.
     */
    public final float elevation;

    public final Dp minHeight;

    public final Brush brush;

    public final TextFieldLineLimits lineLimits;

    public final Alignment alignment;

    public final TextStyle textStyle;

    public final TextStyle placeholderStyle;

    public final PaddingValues contentPadding;

    public final boolean enabled;

    public final InputTransformation inputTransform;

    public final KeyboardOptions keyboardOptions;

    public final KeyboardActionHandler actionHandler;

    public final Function2 decorator;

    public final MutableInteractionSource interactionSource;

    public final OutputTransformation outputTransform;

    public final ScrollState scrollState;

    public final FocusRequester focusRequester;

    public final Function3 leadingIcon;

    public final Function3 trailingIcon;

    public final Function4 container;

    /**
     * changed, changed1, changed2 and defaultBits are captured at construction and forwarded in
     * this order; the Integer that invoke receives goes last, after the composer.
     */
    public final int changed;

    public final int changed1;

    public final int changed2;

    public final int defaultBits;

    /** variant=0：InputTextFieldKt.recomposeTextField */
    public InputTextFieldLambda(
            String label,
            Function1 callback,
            Modifier modifier,
            String state,
            long colorValue,
            Shape shape,
            float elevation,
            Dp minHeight,
            Brush brush,
            TextFieldLineLimits lineLimits,
            Alignment alignment,
            TextStyle textStyle,
            TextStyle placeholderStyle,
            PaddingValues contentPadding,
            boolean enabled,
            boolean readOnly,
            InputTransformation inputTransform,
            KeyboardOptions keyboardOptions,
            KeyboardActionHandler actionHandler,
            Function2 decorator,
            MutableInteractionSource interactionSource,
            OutputTransformation outputTransform,
            ScrollState scrollState,
            FocusRequester focusRequester,
            Function3 leadingIcon,
            Function3 trailingIcon,
            Function4 container,
            int changed,
            int changed1,
            int changed2,
            int defaultBits) {
        this.variant = 0;
        this.label = label;
        this.callback = callback;
        this.modifier = modifier;
        // The String value goes into the Object field state so that variant 1 can keep a
        // TextFieldState in the same slot.
        this.state = state;
        this.colorValue = colorValue;
        this.shape = shape;
        this.elevation = elevation;
        this.minHeight = minHeight;
        this.brush = brush;
        this.lineLimits = lineLimits;
        this.alignment = alignment;
        this.textStyle = textStyle;
        this.placeholderStyle = placeholderStyle;
        this.contentPadding = contentPadding;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.inputTransform = inputTransform;
        this.keyboardOptions = keyboardOptions;
        this.actionHandler = actionHandler;
        this.decorator = decorator;
        this.interactionSource = interactionSource;
        this.outputTransform = outputTransform;
        this.scrollState = scrollState;
        this.focusRequester = focusRequester;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.container = container;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaultBits = defaultBits;
    }

    /** variant=1：InputTextFieldKt.recomposeStateTextField */
    public InputTextFieldLambda(
            TextFieldState state,
            Modifier modifier,
            String label,
            long colorValue,
            Shape shape,
            float elevation,
            Dp minHeight,
            Brush brush,
            TextFieldLineLimits lineLimits,
            Alignment alignment,
            TextStyle textStyle,
            TextStyle placeholderStyle,
            PaddingValues contentPadding,
            PaddingValues callback,
            boolean enabled,
            boolean readOnly,
            InputTransformation inputTransform,
            KeyboardOptions keyboardOptions,
            KeyboardActionHandler actionHandler,
            Function2 decorator,
            MutableInteractionSource interactionSource,
            OutputTransformation outputTransform,
            ScrollState scrollState,
            FocusRequester focusRequester,
            Function3 leadingIcon,
            Function3 trailingIcon,
            Function4 container,
            int changed,
            int changed1,
            int changed2,
            int defaultBits) {
        this.variant = 1;
        this.state = state;
        this.modifier = modifier;
        this.label = label;
        this.colorValue = colorValue;
        this.shape = shape;
        this.elevation = elevation;
        this.minHeight = minHeight;
        this.brush = brush;
        this.lineLimits = lineLimits;
        this.alignment = alignment;
        this.textStyle = textStyle;
        this.placeholderStyle = placeholderStyle;
        this.contentPadding = contentPadding;
        // Storing the PaddingValues in callback keeps one field set for both variants; invoke
        // reads it back as PaddingValues only when variant is not 0.
        this.callback = callback;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.inputTransform = inputTransform;
        this.keyboardOptions = keyboardOptions;
        this.actionHandler = actionHandler;
        this.decorator = decorator;
        this.interactionSource = interactionSource;
        this.outputTransform = outputTransform;
        this.scrollState = scrollState;
        this.focusRequester = focusRequester;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.container = container;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaultBits = defaultBits;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The local changed shadows the field, which is why the calls below write this.changed;
        // without the qualifier the incoming Integer would be passed in place of the captured
        // mask. A null changedObj throws NullPointerException while unboxing.
        int changed = (Integer) changedObj;
        // From enabled onward both calls use the same argument positions. Before that, variant 1
        // has no leading callback and instead places its PaddingValues callback right after
        // contentPadding.
        switch (variant) {
            case 0: return InputTextFieldKt.recomposeTextField(label, (Function1) callback, modifier, (String) state, colorValue, shape, elevation, minHeight, brush, lineLimits, alignment, textStyle, placeholderStyle, contentPadding, enabled, readOnly, inputTransform, keyboardOptions, actionHandler, decorator, interactionSource, outputTransform, scrollState, focusRequester, leadingIcon, trailingIcon, container, this.changed, this.changed1, this.changed2, defaultBits, composer, changed);
            default: return InputTextFieldKt.recomposeStateTextField((TextFieldState) state, modifier, label, colorValue, shape, elevation, minHeight, brush, lineLimits, alignment, textStyle, placeholderStyle, contentPadding, (PaddingValues) callback, enabled, readOnly, inputTransform, keyboardOptions, actionHandler, decorator, interactionSource, outputTransform, scrollState, focusRequester, leadingIcon, trailingIcon, container, this.changed, this.changed1, this.changed2, defaultBits, composer, changed);
        }
    }
}
