/*
 * Binds one untyped payload to one of eleven state transitions and applies it to a CommentState
 * when invoked. The constructor's integer fixes both the CommentViewModel helper that runs and the
 * type the payload is cast to, so the two must match. A payload of the wrong type is not caught at
 * construction and fails with ClassCastException only when invoke runs.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment;

import kotlin.jvm.functions.Function1;

public final class ReducerDispatchFunction implements Function1 {
    public final int $arity;
    /**
     * The runtime type depends on the selector: a String for 0, a ReplyTargetContext for 1, a
     * CommentAction subtype for 2 through 9, and a CommentState for any other value.
     */
    public final Object payload;

    public ReducerDispatchFunction(Object payload, int arity) {
        this.$arity = arity;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.$arity;
        Object payload = this.payload;
        CommentState current = (CommentState) value;
        switch (i) {
            case 0:
                return CommentViewModel$1$1.withBlockedUser((String) payload, current);
            case 1:
                return CommentViewModel$12.showReplyInputState((ReplyTargetContext) payload, current);
            case 2:
                return CommentViewModel$17.showReportState((CommentAction.ShowReport) payload, current);
            case 3:
                return CommentViewModel$18.updateReportReasonState((CommentAction.UpdateReportReason) payload, current);
            case 4:
                return CommentViewModel$19.updateReportDescription((CommentAction.UpdateReportDescription) payload, current);
            case 5:
                return CommentViewModel$2.applyInit((CommentAction.Init) payload, current);
            case 6:
                return CommentViewModel$20.updateReportBlockUser((CommentAction.UpdateReportBlockUser) payload, current);
            case 7:
                return CommentViewModel$24.showMenu((CommentAction.ShowMenu) payload, current);
            case 8:
                return CommentViewModel$4.changeSortBy((CommentAction.ChangeSortBy) payload, current);
            case 9:
                return CommentViewModel$5.withReplySortBy((CommentAction.ChangeReplySortBy) payload, current);
            // Any selector outside 0 to 9 ends here, so an unexpected value treats the payload as
            // a CommentState and hands it, with the current state, to copyCommentsInto.
            default:
                return CommentViewModel$7.copyCommentsInto((CommentState) payload, current);
        }
    }
}
