/*
 * Captures the inputs of one of two zero-argument actions, a player gesture handler or a danmaku
 * submit, and runs it with those inputs when invoked. The constructor chosen fixes the index, and
 * invoke casts the shared fields back to the types that constructor stored.
 */
package app.ui.callbacks;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;

import com.yy.myuko.feature.videoplayer.ui.gesture.GestureFamily;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GestureInputAdapter implements Function0 {
    public final int index;
    /**
     * Holds a FocusManager for index 0 and a TextFieldState for index 1.
     */
    public final Object focusOwner;
    public final boolean enabled;
    /**
     * Holds a GestureFamily for index 0 and a Function2 for index 1.
     */
    public final Object family;
    public final Function0 onAction;
    /**
     * Typed as State so it can also hold the MutableState of index 1; case 1 downcasts it back.
     */
    public final State stateHolder;

    public GestureInputAdapter(TextFieldState textFieldState, boolean z, Function2 function2, Function0 function0, MutableState mutableState) {
        this.index = 1;
        this.focusOwner = textFieldState;
        this.enabled = z;
        this.family = function2;
        this.onAction = function0;
        this.stateHolder = mutableState;
    }

    public GestureInputAdapter(boolean z, FocusManager focusManager, GestureFamily gestureFamily, Function0 function0, State state) {
        this.index = 0;
        this.enabled = z;
        this.focusOwner = focusManager;
        this.family = gestureFamily;
        this.onAction = function0;
        this.stateHolder = state;
    }

    @Override
    public final Object invoke() {
        // The index is final and only the two constructors set it, to 0 or 1. The default branch
        // therefore runs exactly for instances built by the TextFieldState constructor.
        switch (this.index) {
            case 0:
                return PlayerGestureHostKt.handleGestureFamily(this.enabled, (FocusManager) this.focusOwner, (GestureFamily) this.family, this.onAction, this.stateHolder);
            default:
                return DanmakuInputBarKt.submitDanmaku((TextFieldState) this.focusOwner, this.enabled, (Function2) this.family, this.onAction, (MutableState) this.stateHolder);
        }
    }
}
