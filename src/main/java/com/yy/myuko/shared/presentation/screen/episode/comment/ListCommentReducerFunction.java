/*
 * Captures a comment list and a detail comment, and when invoked with a CommentState passes all
 * three to one of two CommentViewModel$7 helpers, the helper chosen by the constructor's integer.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment;

import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListCommentReducerFunction implements Function1 {
    public final int $arity;
    public final Comment $detailResult;
    public final List<Comment> $items;

    /**
     * The list comes first among the constructor arguments but the selector is stored first; the
     * list reference is kept as passed.
     */
    public ListCommentReducerFunction(List list, Comment comment, int arity) {
        this.$arity = arity;
        this.$items = list;
        this.$detailResult = comment;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.$arity;
        List<Comment> items = this.$items;
        Comment detailResult = this.$detailResult;
        CommentState state = (CommentState) value;
        // 0 calls applyItemsAndDetail; every other value calls applyItemsAndDetailReplies.
        switch (i) {
            case 0:
                return CommentViewModel$7.applyItemsAndDetail(items, detailResult, state);
            default:
                return CommentViewModel$7.applyItemsAndDetailReplies(items, detailResult, state);
        }
    }
}
