/*
 * Captures a boolean and a callback. As a two-argument function taking a Composer and an int, it
 * forwards them to toggleRestart for kind 0 or to settingSwitchRestart for any other kind.
 */
package calendar;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleContentLambda implements Function2 {
    // Selects which composable is invoked
    public final int kind;
    public final boolean checked;
    public final Function1 callback;

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // The locals mirror the final fields. Only p1 and p2 are cast or unboxed, so only they can
        // fail.
        boolean checked = this.checked;
        Object callback = this.callback;
        switch (kind) {
            case 0:
                return CalendarScreenKt.toggleRestart(checked, (Function1) callback, (Composer) p1, ((Integer) p2).intValue());
            default:
                // p2 must be a non-null Integer, because it is unboxed before the call.
                return VerticalDanmakuSettingsPanelKt.settingSwitchRestart(checked, (Function1) callback, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Any kind other than 0 selects the settings switch.
     */
    public ToggleContentLambda(boolean z, Function1 function1, int kind) {
        this.kind = kind;
        this.checked = z;
        this.callback = function1;
    }
}
