/*
 * Reducer callback for review actions that carry data: kind picks one of seven reducers, and each
 * gets the payload cast to that reducer's action type together with the current ReviewState. The
 * pair of kind and payload must match, since a wrong payload type only fails with
 * ClassCastException when invoke runs.
 */
package com.yy.myuko.shared.presentation.screen.episode.review;

import kotlin.jvm.functions.Function1;

public final class ReviewActionHandler implements Function1 {
    public final int kind;
    public final Object payload;

    /**
     * Arguments come as payload then kind, the reverse of the order in ReviewActionTransition.
     */
    public ReviewActionHandler(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object p0) {
        Object result;

        // Kinds 0 to 5 are matched exactly; any other value, including negatives or 7 and above,
        // falls to the report block user reducer.
        switch (this.kind) {
            case 0:
                result = ReviewStateMachineSpec$spec$1$1$20.reduce((ReviewAction.SelectRating) this.payload, (ReviewState) p0);
                break;
            case 1:
                // Kind 1 takes a plain String as its payload instead of an action object.
                result = ReviewStateMachineSpec$spec$1$1$21.reduce((String) this.payload, (ReviewState) p0);
                break;
            case 2:
                result = ReviewStateMachineSpec$spec$1$1$25.reduce((ReviewAction.SelectSort) this.payload, (ReviewState) p0);
                break;
            case 3:
                result = ReviewStateMachineSpec$spec$1$1$27.reduce((ReviewAction.ShowMenu) this.payload, (ReviewState) p0);
                break;
            case 4:
                result = ReviewStateMachineSpec$spec$1$1$30.reduce((ReviewAction.UpdateReportReason) this.payload, (ReviewState) p0);
                break;
            case 5:
                result = ReviewStateMachineSpec$spec$1$1$31.reduce((ReviewAction.UpdateReportDescription) this.payload, (ReviewState) p0);
                break;
            default:
                result = ReviewStateMachineSpec$spec$1$1$32.reduce((ReviewAction.UpdateReportBlockUser) this.payload, (ReviewState) p0);
        }

        return result;
    }
}
