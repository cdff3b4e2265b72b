/*
 * Packs a Kotlin one-argument function whose behaviour is chosen by an integer stored when it is
 * built. invoke casts its single argument to the type that variant expects. It then forwards the
 * argument and the two stored callbacks to one top-level handler for episode selection, ad-gate
 * conditions, picture-in-picture state or the comment pages. The fields are final, so one instance
 * keeps routing to the same handler. The variant must match the argument's type, or the cast in
 * invoke throws ClassCastException.
 */
package app.compose.lambdas;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.State;
import com.yy.myuko.shared.domain.comment.repository.CommentSortType;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentDetailsKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentsPageKt;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SelectEpisodePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.AdGatePlaybackCoordinatorKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipStateMachineKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EpisodeCommentLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;
    /**
     * Passed as the first argument to every handler except variant 0's, where it goes second.
     */
    public final Function0 noArgCallback;
    public final Function1 callback;

    /**
     * General constructor: the caller picks the variant, so this one form can build every case of
     * invoke.
     */
    public EpisodeCommentLambda(int i, Function0 function0, Function1 function1) {
        this.variant = i;
        this.noArgCallback = function0;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                EpisodeUiItem episodeUiItem = (EpisodeUiItem) obj;
                return SelectEpisodePanelKt.onEpisodeItemClick(this.callback, this.noArgCallback, episodeUiItem);
            case 1:
                // No local is taken here; the argument is cast inline to ConditionBuilder before
                // the call.
                return AdGatePlaybackCoordinatorKt.adGateCondition(this.noArgCallback, this.callback, (ConditionBuilder) obj);
            case 2:
                return PipStateMachineKt.onPipState(this.noArgCallback, this.callback, (State) obj);
            case 3:
                Comment comment = (Comment) obj;
                return CommentDetailsKt.onCommentClick(this.noArgCallback, this.callback, comment);
            case 4:
                Comment comment2 = (Comment) obj;
                return CommentDetailsKt.onCommentAction(this.noArgCallback, this.callback, comment2);
            case 5:
                String str = (String) obj;
                return CommentDetailsKt.onReplyTextSubmit(this.noArgCallback, this.callback, str);
            case 6:
                String str2 = (String) obj;
                return CommentsPageKt.onCommentTextSubmit(this.noArgCallback, this.callback, str2);
            case 7:
                Comment comment3 = (Comment) obj;
                return CommentsPageKt.onCommentItemClick(this.noArgCallback, this.callback, comment3);
            case 8:
                Comment comment4 = (Comment) obj;
                return CommentsPageKt.onCommentItemAction(this.noArgCallback, this.callback, comment4);
            case 9:
                CommentSortType commentSortType = (CommentSortType) obj;
                return CommentsPageKt.onSortTypeSelect(this.noArgCallback, this.callback, commentSortType);
            default:
                String str3 = (String) obj;
                return CommentsPageKt.onReplySubmit(this.noArgCallback, this.callback, str3);
        }
    }

    /**
     * Fixes variant 0 but takes the one-argument callback first, the reverse of the general
     * constructor's order. Both end up in the same fields, so invoke(item) calls
     * onEpisodeItemClick(onSelectEpisode, onEpisodeSelected, item).
     */
    public EpisodeCommentLambda(Function1 onSelectEpisode, Function0 onEpisodeSelected) {
        this.variant = 0;
        this.callback = onSelectEpisode;
        this.noArgCallback = onEpisodeSelected;
    }
}
