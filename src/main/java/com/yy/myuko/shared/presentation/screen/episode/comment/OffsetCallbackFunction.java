/*
 * Adapts a no-argument callback into a one-argument function over a Compose Offset, so a handler
 * that ignores the position can stand where an Offset handler is expected.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OffsetCallbackFunction implements Function1 {
    public final int $arity;
    public final Function0<Unit> callback;

    public OffsetCallbackFunction(Function0<Unit> callback, int arity) {
        this.$arity = arity;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        int i = this.$arity;
        Function0<Unit> callback = this.callback;
        // The Offset is cast but never read, so a non-Offset argument throws ClassCastException
        // before the callback runs.
        Offset it = (Offset) value;
        // Both branches act the same: the callback runs once and Unit is returned, whatever the
        // selector.
        switch (i) {
            case 0:
                callback.invoke();
                return Unit.INSTANCE;
            default:
                callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
