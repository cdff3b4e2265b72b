/*
 * Wraps a Function0 and a Function1 into a no-argument function that passes both to one of three
 * targets. Kind 0 calls EpisodeScreenKt.onDismissWithResult, kind 1 calls onOptionSelected and any
 * other kind calls onOptionConfirmed in the vertical more-settings panel.
 */
package app.hooks;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EpisodeThunkDispatcher implements Function0 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final Function1 callback;
    public final Function0 action;

    /**
     * The constructor takes the Function0 first, but every target receives the Function1 first.
     */
    public EpisodeThunkDispatcher(int kind, Function0 function0, Function1 function1) {
        this.kind = kind;
        this.callback = function1;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Function0 function0 = this.action;
        Function1 function1 = this.callback;
        switch (i) {
            case 0:
                return EpisodeScreenKt.onDismissWithResult(function1, function0);
            case 1:
                return VerticalMoreSettingsPanelKt.onOptionSelected(function1, function0);
            default:
                return VerticalMoreSettingsPanelKt.onOptionConfirmed(function1, function0);
        }
    }
}
