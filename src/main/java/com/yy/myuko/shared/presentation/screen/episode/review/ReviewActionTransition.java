/*
 * Reducer callback with two branches chosen by kind, each taking two captured objects plus the
 * current ReviewState. Kind 0 starts the init reduction, and any other kind opens the editor.
 */
package com.yy.myuko.shared.presentation.screen.episode.review;

import com.yy.myuko.shared.domain.review.model.VideoReview;

import kotlin.jvm.functions.Function1;

public final class ReviewActionTransition implements Function1 {
    public final int kind;
    public final Object subject;
    public final Object payload;

    public ReviewActionTransition(int kind, Object subject, Object payload) {
        this.kind = kind;
        this.subject = subject;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object p0) {
        Object fold;
        ReviewState state = (ReviewState) p0;
        Object handler = this.payload;
        Object action = this.subject;
        // The casts on subject and payload change with kind: a nonzero kind needs an OpenEditor
        // and a VideoReview, while kind 0 needs the state machine spec and an Init action.
        if (this.kind != 0) {
            fold = ReviewStateMachineSpec$spec$1$1$17.openEditor((ReviewAction.OpenEditor) action, (VideoReview) handler, state);
        } else {
            fold = ReviewStateMachineSpec$spec$1$1$14.reduceInit((ReviewStateMachineSpec) action, (ReviewAction.Init) handler, state);
        }
        return fold;
    }
}
