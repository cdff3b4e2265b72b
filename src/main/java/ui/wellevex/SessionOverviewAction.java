/*
 * Captures a selection callback and one SessionOverview so that a click can be handled later with
 * no arguments. caseIndex 0 routes to the overview-clicked handler and any other index to the
 * badge-clicked handler, both in MsgCenterScreenKt.
 */
package ui.wellevex;

import com.yy.myuko.shared.domain.notification.model.SessionOverview;
import com.yy.myuko.shared.presentation.screen.msg.MsgCenterScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SessionOverviewAction implements Function0 {

    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;
    public final Function1 onSelect;
    public final SessionOverview overview;

    /**
     * caseIndex is the last parameter, after the callback and the overview.
     */
    public SessionOverviewAction(Function1 function1,
            SessionOverview sessionOverview, int i) {
        this.caseIndex = i;
        this.onSelect = function1;
        this.overview = sessionOverview;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return MsgCenterScreenKt.onSessionOverviewClicked(
                        this.onSelect, this.overview);
            default:
                return MsgCenterScreenKt.onSessionOverviewBadgeClicked(
                        this.onSelect, this.overview);
        }
    }
}
