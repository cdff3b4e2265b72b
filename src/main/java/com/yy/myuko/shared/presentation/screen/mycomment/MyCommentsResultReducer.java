/*
 * Result reducer for the my-comments screen. The captured value is either a CommentPage or a
 * DomainError. invoke merges it into the incoming MyCommentsUiState through withCommentPage for
 * kind 0 or withError for any other kind.
 */
package com.yy.myuko.shared.presentation.screen.mycomment;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.comment.repository.CommentPage;

import kotlin.jvm.functions.Function1;

public final class MyCommentsResultReducer implements Function1 {
    public final int kind;
    public final Object captured;

    public MyCommentsResultReducer(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MyCommentsViewModel$loadMyComments$1.withCommentPage((CommentPage) this.captured, (MyCommentsUiState) obj);
            // Both helpers live on MyCommentsViewModel$loadMyComments$1, so success and failure of
            // that one load share this reducer type.
            default:
                return MyCommentsViewModel$loadMyComments$1.withError((DomainError) this.captured, (MyCommentsUiState) obj);
        }
    }
}
