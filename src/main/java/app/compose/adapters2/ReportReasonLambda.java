/*
 * Captures the arguments of one of three composable calls (edge text, calendar top bar or report
 * reason item) and replays that call when invoked with a Composer and an Integer. Each constructor
 * sets kind and spreads its values over shared fields whose types differ by kind. invoke casts
 * them back in the matching positions, and the two trailing int fields reach every target
 * unchanged.
 */
package app.compose.adapters2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayoutKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuReportReasonGridKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReportReasonLambda implements Function2 {
    // Selects the composable this lambda restarts: 0 = edge text, 1 = calendar, 2 = report reason item.
    public final int kind;
    /**
     * Holds a String for kind 0, a Function1 for kind 1 and a ReportReason for kind 2.
     */
    public final Object reason;
    public final boolean enabled;
    /**
     * Holds a TextStyle for kind 0 and a Function0 for kinds 1 and 2. In the same order,
     * modifierOrStyle holds a Function2, a Function0 or a Modifier.
     */
    public final Object onClick;
    public final Object modifierOrStyle;
    public final float size;
    public final int changed;
    public final int changedTwo;

    public ReportReasonLambda(String str, boolean z, TextStyle textStyle, float f, Function2 function2, int i, int i2) {
        this.kind = 0;
        this.reason = str;
        this.enabled = z;
        this.onClick = textStyle;
        this.size = f;
        // Kind 0 stores the Function2 here and the TextStyle in onClick. The kind 0 branch of
        // invoke reads them back from these same fields, so the two must change together.
        this.modifierOrStyle = function2;
        this.changed = i;
        this.changedTwo = i2;
    }

    public ReportReasonLambda(Function1 function1, Function0 function0, Function0 function02, boolean z, float f, int i, int i2) {
        this.kind = 1;
        this.reason = function1;
        this.onClick = function0;
        this.modifierOrStyle = function02;
        this.enabled = z;
        this.size = f;
        this.changed = i;
        this.changedTwo = i2;
    }

    public ReportReasonLambda(ReportReason reportReason, boolean z, Function0 function0, Modifier modifier, float f, int i, int i2) {
        this.kind = 2;
        this.reason = reportReason;
        this.enabled = z;
        this.onClick = function0;
        this.modifierOrStyle = modifier;
        this.size = f;
        this.changed = i;
        this.changedTwo = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return VerticalPullTLoadLayoutKt.recomposeEdgeText((String) this.reason, this.enabled, (TextStyle) this.onClick, this.size, (Function2) this.modifierOrStyle, this.changed, this.changedTwo, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                // The calendar target takes the boolean fourth, after both Function0 values, while
                // the other two targets take it second.
                return CalendarScreenKt.recomposeCalendarTopBar((Function1) this.reason, (Function0) this.onClick, (Function0) this.modifierOrStyle, this.enabled, this.size, this.changed, this.changedTwo, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return DanmakuReportReasonGridKt.recomposeReasonItem((ReportReason) this.reason, this.enabled, (Function0) this.onClick, (Modifier) this.modifierOrStyle, this.size, this.changed, this.changedTwo, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
