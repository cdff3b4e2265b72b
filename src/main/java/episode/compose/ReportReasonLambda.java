/*
 * Binds a ReportReason to a callback as a no-argument action, so each reason item in a report UI
 * can carry its own handler. The selector chooses among the click and selection handlers of the
 * danmaku reason grid and of the vertical report panel; all four take the callback first and the
 * reason second.
 */
package episode.compose;

import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuReportReasonGridKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalReportPanelKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReportReasonLambda implements Function0 {
    public final ReportReason reason;
    /**
     * 0 and 1 are the grid's click and selected handlers, 2 is the panel's click handler, and any
     * other value is the panel's selected handler.
     */
    public final int selector;
    public final Function1 value;

    public ReportReasonLambda(Function1 function1, ReportReason reportReason, int i) {
        this.selector = i;
        this.value = function1;
        this.reason = reportReason;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        Function1 function1 = this.value;
        ReportReason reportReason = this.reason;
        switch (i) {
            case 0:
                return DanmakuReportReasonGridKt.onReasonClick(function1, reportReason);
            case 1:
                return DanmakuReportReasonGridKt.onReasonSelected(function1, reportReason);
            case 2:
                return VerticalReportPanelKt.onReportReasonClick(function1, reportReason);
            default:
                return VerticalReportPanelKt.onReportReasonSelected(function1, reportReason);
        }
    }
}
