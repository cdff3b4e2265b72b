/*
 * Serves two composables through one two-argument function. The constructor that runs fixes kind,
 * and with it the type held in target. The CalendarState constructor sets kind 0 and routes calls
 * to calendarListRestart. The Modifier constructor sets kind 1 and routes calls to
 * reportReasonGridRestart. Both branches pass on the stored flag, float and ints, together with
 * the Composer and int received.
 */
package calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuReportReasonGridKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DanmakuGridLambda implements Function2 {
    // Selects which composable is invoked
    public final int kind;
    // A CalendarState for kind 0, a Modifier otherwise
    public final Object target;
    public final Function1 callback;
    public final boolean enabled;
    public final float value;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                // The cast of target holds because only the CalendarState constructor sets kind 0,
                // and kind is final.
                return CalendarScreenKt.calendarListRestart((CalendarState) this.target, this.callback, this.enabled, this.value, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
            default:
                // The argument order differs from the calendar branch: here the flag comes first,
                // then the callback, then the modifier.
                return DanmakuReportReasonGridKt.reportReasonGridRestart(this.enabled, this.callback, (Modifier) this.target, this.value, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Sets kind 1, which the switch handles in its default branch.
     */
    public DanmakuGridLambda(boolean z, Function1 function1, Modifier modifier, float f, int changed, int defaults) {
        this.kind = 1;
        this.enabled = z;
        this.callback = function1;
        this.target = modifier;
        this.value = f;
        this.changed = changed;
        this.defaults = defaults;
    }

    public DanmakuGridLambda(CalendarState calendarState, Function1 function1, boolean z, float f, int changed, int defaults) {
        this.kind = 0;
        this.target = calendarState;
        this.callback = function1;
        this.enabled = z;
        this.value = f;
        this.changed = changed;
        this.defaults = defaults;
    }
}
