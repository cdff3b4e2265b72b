/*
 * Adapts one of three ReviewPageKt list-item composables, all taking a ReviewState and a
 * Function1, to a Kotlin three-argument function usable as a lazy list item body. invoke()
 * receives the LazyItemScope, a Composer and a boxed Integer, and passes them after the captured
 * state and callback.
 */
package app.callbacks;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class LazyReviewItemComposable implements Function3 {
    // Selects which lazy list item invoke() renders.
    public final int variant;
    public final ReviewState reviewState;
    public final Function1 callback;

    public LazyReviewItemComposable(ReviewState reviewState, Function1 function1, int i) {
        this.variant = i;
        this.reviewState = reviewState;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Variants other than 0 and 1, including negatives, render reviewPageItem. The third
        // argument must be a non-null Integer, or unboxing throws.
        switch (this.variant) {
            case 0:
                return ReviewPageKt.invokeReviewItem(this.reviewState, this.callback, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return ReviewPageKt.invokeReviewListItem(this.reviewState, this.callback, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return ReviewPageKt.reviewPageItem(this.reviewState, this.callback, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
