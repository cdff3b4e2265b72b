/*
 * Binds a ReviewViewModel into a one-argument function. It casts the argument to ReviewAction and
 * passes both to EpisodeScreenKt.sendReviewAction for kind 0, or to postReviewAction for any other
 * kind.
 */
package app.hooks;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewAction;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewViewModel;

import kotlin.jvm.functions.Function1;

public final class ReviewActionDispatcher implements Function1 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final ReviewViewModel viewModel;

    /**
     * Any non-zero kind, negatives included, selects postReviewAction.
     */
    public ReviewActionDispatcher(ReviewViewModel reviewViewModel, int i) {
        this.kind = i;
        this.viewModel = reviewViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        ReviewViewModel reviewViewModel = this.viewModel;
        switch (i) {
            case 0:
                // The cast throws ClassCastException for a non-ReviewAction argument but lets null
                // through.
                return EpisodeScreenKt.sendReviewAction(reviewViewModel, (ReviewAction) obj);
            default:
                return EpisodeScreenKt.postReviewAction(reviewViewModel, (ReviewAction) obj);
        }
    }
}
