/*
 * Holds a list, a float, a callback, a modifier and two ints. As a two-argument function, it
 * forwards them with the received Composer and int to filmListRestart when kind is 0, or to
 * verticalSpeedPanelRestart otherwise. The two constructors differ only in where the float sits
 * among their parameters, and that parameter order alone sets kind.
 */
package calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSpeedPanelKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VerticalPanelLambda implements Function2 {
    // Selects which composable is invoked
    public final int kind;
    public final List items;
    public final float value;
    public final Function1 callback;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                // Both targets receive the same argument order. Only the constructors order their
                // parameters differently.
                return CalendarScreenKt.filmListRestart(this.items, this.value, this.callback, this.modifier, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
            default:
                return VerticalSpeedPanelKt.verticalSpeedPanelRestart(this.items, this.value, this.callback, this.modifier, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * The order list, float, callback sets kind 1, the speed panel branch.
     */
    public VerticalPanelLambda(List list, float f, Function1 function1, Modifier modifier, int changed, int defaults) {
        this.kind = 1;
        this.items = list;
        this.value = f;
        this.callback = function1;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The order list, callback, float sets kind 0, the film list branch. Swapping the float and
     * callback at a call site selects the other constructor, and so the other composable.
     */
    public VerticalPanelLambda(List list, Function1 function1, float f, Modifier modifier, int changed, int defaults) {
        this.kind = 0;
        this.items = list;
        this.callback = function1;
        this.value = f;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
