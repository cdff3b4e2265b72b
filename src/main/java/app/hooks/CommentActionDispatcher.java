/*
 * Adapts a CommentViewModel into a one-argument Kotlin function. Each call casts its argument to
 * CommentAction and passes it, with the view model, to one of three EpisodeScreenKt functions
 * chosen by the kind fixed at construction.
 */
package app.hooks;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel;

import kotlin.jvm.functions.Function1;

public final class CommentActionDispatcher implements Function1 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final CommentViewModel viewModel;

    /**
     * Both fields are final, so one instance sends every call to the same target for its whole
     * life.
     */
    public CommentActionDispatcher(CommentViewModel commentViewModel, int i) {
        this.kind = i;
        this.viewModel = commentViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        CommentViewModel commentViewModel = this.viewModel;
        switch (i) {
            case 0:
                // If the argument is not a CommentAction, the cast throws ClassCastException
                // before any target runs; a null argument passes the cast unchanged.
                return EpisodeScreenKt.sendCommentAction(commentViewModel, (CommentAction) obj);
            case 1:
                return EpisodeScreenKt.postCommentAction(commentViewModel, (CommentAction) obj);
            // Any kind other than 0 or 1, negatives included, lands here rather than failing.
            default:
                return EpisodeScreenKt.forwardCommentAction(commentViewModel, (CommentAction) obj);
        }
    }
}
