/*
 * Routes to one of six ReviewPageKt sheet composables that all take a ReviewState, a Function1 and
 * an int, exposing the call as a Kotlin two-argument function. The constructor stores the three
 * captured values and the variant. invoke() supplies the Composer and a boxed Integer and returns
 * the target's result.
 */
package app.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReviewPageComposable implements Function2 {
    // Selects which review page sheet invoke() renders.
    public final int variant;
    /**
     * Forwarded unchanged as the third argument to every target. The constructor takes it before
     * the variant, so new ReviewPageComposable(s, cb, 3, 1) stores value 3 and variant 1.
     */
    public final int value;
    public final ReviewState reviewState;
    public final Function1 callback;

    public ReviewPageComposable(ReviewState reviewState, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.reviewState = reviewState;
        this.callback = function1;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any variant from 5 upward, or below 0, renders invokeReviewReportSheet.
        switch (this.variant) {
            case 0:
                return ReviewPageKt.invokeMenuSheet(this.reviewState, this.callback, this.value, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ReviewPageKt.invokeReviewMenuSheet(this.reviewState, this.callback, this.value, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ReviewPageKt.invokeEditorSheet(this.reviewState, this.callback, this.value, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ReviewPageKt.invokeReviewEditorSheet(this.reviewState, this.callback, this.value, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return ReviewPageKt.reviewReportSheetHeader(this.reviewState, this.callback, this.value, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ReviewPageKt.invokeReviewReportSheet(this.reviewState, this.callback, this.value, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
