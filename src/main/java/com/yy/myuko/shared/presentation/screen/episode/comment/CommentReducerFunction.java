/*
 * Holds one Comment and turns it into a function over CommentState, passing the comment and the
 * state to one of two reduce helpers chosen by the constructor's integer.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment;

import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;

import kotlin.jvm.functions.Function1;

public final class CommentReducerFunction implements Function1 {
    public final int $arity;
    public final Comment $receiver;

    public CommentReducerFunction(Comment comment, int arity) {
        this.$arity = arity;
        this.$receiver = comment;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.$arity;
        CommentState state = (CommentState) value;
        Comment receiver = this.$receiver;
        // Only 0 reaches CommentViewModel$15; every other value, such as 1 or -2, runs
        // CommentViewModel$8.
        switch (i) {
            case 0:
                return CommentViewModel$15.reduce(receiver, state);
            default:
                return CommentViewModel$8.reduce(receiver, state);
        }
    }
}
