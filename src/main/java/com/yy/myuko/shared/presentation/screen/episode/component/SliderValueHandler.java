/*
 * Forwards a Float slider value, together with the captured pointer-event scope and integer, to
 * the SteppedSlider applyValue helper and returns that helper's result.
 */
package com.yy.myuko.shared.presentation.screen.episode.component;

import androidx.compose.ui.input.pointer.AwaitPointerEventScope;

import kotlin.jvm.functions.Function1;

public final class SliderValueHandler implements Function1 {
    public final AwaitPointerEventScope $this_awaitPointerEventScope;
    public final int $arity;

    public SliderValueHandler(AwaitPointerEventScope awaitPointerEventScope, int arity) {
        this.$this_awaitPointerEventScope = awaitPointerEventScope;
        this.$arity = arity;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing throws if the argument is null or not a Float.
        float floatValue = (Float) value;
        return SteppedSliderKt$SteppedSlider$1$1$1.applyValue(this.$this_awaitPointerEventScope, this.$arity, floatValue);
    }
}
