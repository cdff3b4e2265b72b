/*
 * Reads a current value from a captured object on demand: selector 0 returns the text of a
 * TextFieldState as a String, and any other selector returns the current playback state of a
 * MediampPlayer.
 */
package com.yy.myuko.shared.presentation.screen.episode.component;

import androidx.compose.foundation.text.input.TextFieldState;

import kotlin.jvm.functions.Function0;

import org.openani.mediamp.MediampPlayer;

public final class TargetActionFunction<R> implements Function0<R> {
    public final int $arity;
    public final Object target;

    public TargetActionFunction(Object target, int arity) {
        this.$arity = arity;
        this.target = target;
    }

    @Override
    public final R invoke() {
        int i = this.$arity;
        Object target = this.target;
        switch (i) {
            case 0:
                // The cast to R is unchecked, so the caller must expect a String, and a target of
                // the wrong type throws ClassCastException.
                return (R) ((TextFieldState) target).getText().toString();
            default:
                return (R) ((MediampPlayer) target).getPlaybackState().getValue();
        }
    }
}
