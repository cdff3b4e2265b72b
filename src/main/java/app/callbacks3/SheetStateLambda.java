/*
 * Derives a value from one mutable and one read-only state, for either the description sheet or
 * the media progress slider. The order of the constructor arguments decides classId, and invoke
 * passes the mutable state first in both cases.
 */
package app.callbacks3;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt;

import kotlin.jvm.functions.Function0;

/** Computes a value from a mutable and a read-only state; classId picks the screen it belongs to. */
public final class SheetStateLambda implements Function0 {
    /**
     * Set to 0 by the (MutableState, State) constructor and to 1 by the (State, MutableState) one;
     * no other value is set.
     */
    public final int classId;
    public final MutableState mutableState;
    public final State state;

    public SheetStateLambda(MutableState mutableState, State state) {
        this.classId = 0;
        this.mutableState = mutableState;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return DescriptionSheetKt.deriveValue(this.mutableState, this.state);
            default:
                return MediaProgressSliderKt.deriveValue(this.mutableState, this.state);
        }
    }

    /**
     * The reversed parameter order is what selects classId 1. The states still land in the same
     * fields, so deriveValue receives them in the same order.
     */
    public SheetStateLambda(State state, MutableState mutableState) {
        this.classId = 1;
        this.state = state;
        this.mutableState = mutableState;
    }
}
