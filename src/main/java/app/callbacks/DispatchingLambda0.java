/*
 * Wraps a review action and one review as a no-argument Function0, so the pair can be passed where
 * a plain callback is expected. The id given at construction fixes which of five ReviewPageKt
 * functions each later invoke forwards both values to, returning that function's result.
 */
package app.callbacks;

import com.yy.myuko.shared.domain.review.model.VideoReview;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchingLambda0 implements Function0 {
    public final int $id;
    public final Function1 action;
    public final VideoReview review;

    public DispatchingLambda0(Function1 action, VideoReview review, int id) {
        this.$id = id;
        this.action = action;
        this.review = review;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return ReviewPageKt.invokeReviewMenuEdit(this.action, this.review);
            case 1:
                return ReviewPageKt.invokeMyReviewClick(this.action, this.review);
            case 2:
                return ReviewPageKt.invokeMenuReviewAction(this.action, this.review);
            case 3:
                return ReviewPageKt.myReviewContentAction(this.action, this.review);
            // Every id other than 0 to 3, such as 4 or -1, reaches reviewMenuAction.
            default:
                return ReviewPageKt.reviewMenuAction(this.action, this.review);
        }
    }
}
