/*
 * Replays one of three review-menu composables with the stored callback and review, followed by
 * the Composer and changed bits from invoke. Kind 1 selects the menu item, kind 0 the sheet items,
 * and any other value the menu action.
 */
package app.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.review.model.VideoReview;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// 3-param composable lambda：Function2<Composer,Int,Unit> + 2 个外层槽；kind 区分 invokeMenuSheetItems / invokeReviewMenuItem / invokeReviewMenuAction
public final class ReviewItemLambda implements Function2 {

    public final int kind;

    public final VideoReview review;

    public final Function1 onAction;

    /**
     * No stored changed int is kept, so only the bits passed to invoke reach the target, after
     * onAction and review.
     */
    public ReviewItemLambda(Function1 onAction, VideoReview review, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.review = review;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        int changedBits = (Integer) changedArg;
        return switch (kind) {
            case 1 -> ReviewPageKt.invokeReviewMenuItem(onAction, review, composer, changedBits);
            case 0 -> ReviewPageKt.invokeMenuSheetItems(onAction, review, composer, changedBits);
            default -> ReviewPageKt.invokeReviewMenuAction(onAction, review, composer, changedBits);
        };
    }
}
