package com.yy.myuko.shared.data.comment.repository;

public abstract class CommentRepositoryImplKt {
    /**
     * true yields true, but false yields null rather than false, so callers must accept null.
     */
    public static final Boolean toRequestBlockAuthor(boolean $this$toRequestBlockAuthor) {
        if ($this$toRequestBlockAuthor) {
            return Boolean.valueOf(true);
        }
        return null;
    }
}
