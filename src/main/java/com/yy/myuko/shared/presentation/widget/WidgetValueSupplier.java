/*
 * Turns one of three Compose state holders into a zero-argument Function0 that reads a value from
 * it on each call, with the index choosing the reader. This class caches nothing, so every invoke
 * calls the reader again.
 */
package com.yy.myuko.shared.presentation.widget;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Reads a value from one of several widget states, chosen by index.
public final class WidgetValueSupplier implements Function0 {
    public final int index;
    /**
     * Must be a TextFieldState for index 0, a MutableState for 1 and a LazyListState for any other
     * index, or invoke throws ClassCastException.
     */
    public final Object value;

    public WidgetValueSupplier(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        switch (index) {
            case 0:
                return InputTextFieldKt$InputTextField$9$1.readState((TextFieldState) this.value);
            case 1:
                return SliderCaptchaDialogKt$SliderCaptchaDialog$1$1$4$2$1.readState((MutableState) this.value);
            default:
                return WheelPickerKt$WheelPickerColumn$1$1.readState((LazyListState) this.value);
        }
    }
}
