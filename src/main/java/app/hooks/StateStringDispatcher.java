/*
 * Captures a Compose State with a one-argument and a two-argument callback and exposes them as a
 * function of one String. Kind 0 forwards to onInputChanged, kind 1 to onInputSubmitted and any
 * other kind to onInputSelected. Each target receives the state, both callbacks and the string.
 */
package app.hooks;

import androidx.compose.runtime.State;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateStringDispatcher implements Function1 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final State state;
    public final Function1 callback;
    public final Function2 pairCallback;

    public StateStringDispatcher(State state, Function1 function1, Function2 function2, int i) {
        this.kind = i;
        this.state = state;
        this.callback = function1;
        this.pairCallback = function2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Function2 function2 = this.pairCallback;
        Function1 function1 = this.callback;
        State state = this.state;
        // The cast runs before the switch and accepts null, so a null string reaches whichever
        // target kind selects.
        String str = (String) obj;
        switch (i) {
            case 0:
                return EpisodeScreenKt.onInputChanged(state, function1, function2, str);
            case 1:
                return EpisodeScreenKt.onInputSubmitted(state, function1, function2, str);
            default:
                return EpisodeScreenKt.onInputSelected(state, function1, function2, str);
        }
    }
}
