/*
 * Bundles a CommentState and a callback into a Function1 whose behaviour is fixed by an index
 * chosen at construction. Invoke casts its single argument and passes it, with both captured
 * values, to one of four episode or comment-panel functions, and returns that function's result
 * unchanged.
 */
package app.callbacks3;

import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCommentPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;

import kotlin.jvm.functions.Function1;

public final class CommentMenuAction implements Function1 {
    /**
     * Values 0, 1 and 2 each pick their own target; every other value, including negatives, falls
     * through to commentPanelMenuAction.
     */
    public final int index;

    public final CommentState state;

    public final Function1 callback;

    public CommentMenuAction(CommentState commentState, Function1 callback, int i) {
        this.index = i;
        this.state = commentState;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        switch (index) {
            case 0:
                CommentMenuItem item = (CommentMenuItem)object;
                return EpisodeContentKt.handleCommentMenuItem(state, callback, item);
            case 1:
                // Only index 1 expects a Comment; the other branches expect a CommentMenuItem, so
                // passing the wrong type for the index throws ClassCastException.
                Comment comment = (Comment)object;
                return EpisodeContentKt.onCommentClicked(state, callback, comment);
            case 2:
                CommentMenuItem panelItem = (CommentMenuItem)object;
                return VerticalCommentPanelKt.commentPanelMenuItem(state, callback, panelItem);
            default:
                CommentMenuItem menuItem = (CommentMenuItem)object;
                return VerticalCommentPanelKt.commentPanelMenuAction(state, callback, menuItem);
        }
    }
}
