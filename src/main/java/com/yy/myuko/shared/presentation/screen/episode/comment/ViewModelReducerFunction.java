/*
 * Binds a CommentViewModel and a payload into a function over CommentState. Unlike reducers that
 * see only a payload and the state, each helper here also receives the view model.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment;

import kotlin.jvm.functions.Function1;

public final class ViewModelReducerFunction implements Function1 {
    public final int $arity;
    public final CommentViewModel $receiver;
    public final Object payload;

    public ViewModelReducerFunction(CommentViewModel commentViewModel, Object payload, int arity) {
        this.$arity = arity;
        this.$receiver = commentViewModel;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.$arity;
        Object payload = this.payload;
        CommentViewModel commentViewModel = this.$receiver;
        CommentState current = (CommentState) value;
        // 0 expects a String payload and calls refreshFilteredCommentsForUser; any other value
        // expects an InternalRemoveCommentsByAuthor action. A payload of the wrong type throws
        // ClassCastException at invoke time.
        switch (i) {
            case 0:
                return CommentViewModel$1$1.refreshFilteredCommentsForUser(commentViewModel, (String) payload, current);
            default:
                return CommentViewModel$23.removeCommentsByAuthor(commentViewModel, (CommentAction.InternalRemoveCommentsByAuthor) payload, current);
        }
    }
}
