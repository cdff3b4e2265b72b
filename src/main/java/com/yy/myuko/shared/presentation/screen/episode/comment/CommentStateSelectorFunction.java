/*
 * Maps a CommentState through one of eight reduce helpers that take only the state. The helper is
 * fixed by the integer given to the constructor, so one class serves as several distinct state
 * functions.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment;

import kotlin.jvm.functions.Function1;

public final class CommentStateSelectorFunction implements Function1 {
    public final int $arity;

    public CommentStateSelectorFunction(int arity) {
        this.$arity = arity;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.$arity;
        CommentState state = (CommentState) value;
        // Values 0 through 6 each pick a named helper; any other value, including negatives or 7
        // and above, runs the restartReplyLoad helper. A non-CommentState argument throws
        // ClassCastException before any helper runs.
        switch (i) {
            case 0:
                return CommentViewModel$13.reduce(state);
            case 1:
                return CommentViewModel$14.reduce(state);
            case 2:
                return CommentViewModel$16.reduce(state);
            case 3:
                return CommentViewModel$22.reduce(state);
            case 4:
                return CommentViewModel$25.reduce(state);
            case 5:
                return CommentViewModel$3.reduce(state);
            case 6:
                return CommentViewModel$6.reduce(state);
            default:
                return CommentViewModel$restartReplyLoad$job$1.reduce(state);
        }
    }
}
