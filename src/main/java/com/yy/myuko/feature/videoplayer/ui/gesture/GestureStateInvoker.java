/*
 * Wraps one of two gesture-host actions as a no-argument function bound to a controller state, so
 * the action can be passed wherever a callback is expected.
 */
package com.yy.myuko.feature.videoplayer.ui.gesture;

import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of two gesture-host callbacks for the given controller state, chosen by [selector].
 */
public final class GestureStateInvoker implements Function0 {
    public final int selector;
    public final PlayerControllerState state;

    public GestureStateInvoker(PlayerControllerState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Selector 0 runs the first action; any other value, for example 1 or -1, falls to the
        // default and runs the second.
        switch (selector) {
            case 0:
                return PlayerGestureHostKt$PlayerGestureHost$7$6$1$1.invoke(state);
            default:
                return PlayerGestureHostKt$PlayerGestureHost$7$6$1$1$2.invoke(state);
        }
    }
}
