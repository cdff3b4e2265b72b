/*
 * Defers a focus-related action. The enabled flag, FocusManager and action callback are captured
 * once, and each invoke passes all three unchanged to one of two PlayerGestureHostKt functions
 * chosen by mode.
 */
package app.ui.callbacks;

import androidx.compose.ui.focus.FocusManager;

import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;

import kotlin.jvm.functions.Function0;

/** 带 FocusManager 的行为回调代理，按 mode 分派到对应函数。 */
public final class FocusActionCallback implements Function0<Object> {
    public final boolean enabled;
    public final FocusManager focusManager;
    public final Function0 onAction;
    public final int mode;

    public FocusActionCallback(boolean enabled, FocusManager focusManager, Function0 onAction, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.focusManager = focusManager;
        this.onAction = onAction;
    }

    @Override
    public Object invoke() {
        // Only mode 0 selects handleFocusAction; every other mode value selects
        // dispatchFocusAction.
        switch (mode) {
            case 0:
                return PlayerGestureHostKt.handleFocusAction(enabled, focusManager, onAction);
            default:
                return PlayerGestureHostKt.dispatchFocusAction(enabled, focusManager, onAction);
        }
    }
}
