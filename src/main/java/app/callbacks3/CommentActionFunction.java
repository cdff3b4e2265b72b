/*
 * Adapts one of two comment-level functions to Kotlin's one-argument function interface. The
 * callback and comment are captured at construction, and each invoke casts its argument to Comment
 * and forwards all three to the function that index selects.
 */
package app.callbacks3;

import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCommentPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;

import kotlin.jvm.functions.Function1;

public final class CommentActionFunction implements Function1 {
    /**
     * Chooses the target: 0 routes to EpisodeContentKt.showReplyInput, and any other value,
     * including negatives, routes to VerticalCommentPanelKt.commentPanelAction.
     */
    public final int index;

    public final Function1 callback;

    public final Comment comment;

    public CommentActionFunction(Function1 callback, Comment comment, int i) {
        this.index = i;
        this.callback = callback;
        this.comment = comment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        switch (index) {
            case 0:
                Comment clicked = (Comment)object;
                return EpisodeContentKt.showReplyInput(callback, comment, clicked);
            default:
                Comment parent = comment;
                Comment selected = (Comment)object;
                return VerticalCommentPanelKt.commentPanelAction(callback, parent, selected);
        }
    }
}
