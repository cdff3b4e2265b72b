/*
 * Captures a comment state, a callback and a comment so that a later zero-argument call can run
 * one of four episode or comment-panel functions on them. The index picks the target when invoke
 * runs, and the target's result is returned as is.
 */
package app.callbacks3;

import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCommentPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CommentStateThunk implements Function0 {
    public final int index;

    public final CommentState state;

    public final Function1 callback;

    public final Comment comment;

    /**
     * Both constructors fill the same four fields and differ only in parameter order, so a caller
     * must match its argument order to the overload it calls.
     */
    public CommentStateThunk(CommentState commentState, Function1 callback, Comment comment, int i) {
        this.index = i;
        this.state = commentState;
        this.callback = callback;
        this.comment = comment;
    }

    public CommentStateThunk(Function1 callback, Comment comment, CommentState commentState, int i) {
        this.index = i;
        this.callback = callback;
        this.comment = comment;
        this.state = commentState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 and 1 go to EpisodeContentKt, 2 goes to commentPanelCallback, and every other value
        // goes to commentPanelDismiss.
        switch (index) {
            case 0:
                return EpisodeContentKt.loadReplies(state, callback, comment);
            case 1:
                return EpisodeContentKt.submitReport(state, callback, comment);
            case 2:
                Function1 panelCallback = callback;
                Comment target = comment;
                return VerticalCommentPanelKt.commentPanelCallback(state, panelCallback, target);
            default:
                Function1 dismissCallback = callback;
                Comment dismissed = comment;
                return VerticalCommentPanelKt.commentPanelDismiss(state, dismissCallback, dismissed);
        }
    }
}
