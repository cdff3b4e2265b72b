/*
 * Reducer callback that pairs one captured VideoReview with the current ReviewState, using kind to
 * choose among four reducers. The same review object is handed to whichever reducer runs, with no
 * null check here.
 */
package com.yy.myuko.shared.presentation.screen.episode.review;

import com.yy.myuko.shared.domain.review.model.VideoReview;

import kotlin.jvm.functions.Function1;

public final class VideoReviewHandler implements Function1 {
    public final int kind;
    public final VideoReview payload;

    public VideoReviewHandler(VideoReview review, int kind) {
        this.kind = kind;
        this.payload = review;
    }

    @Override
    public final Object invoke(Object p0) {
        Object result;

        // Kinds 0, 1 and 2 are matched exactly; any other value uses the last reducer.
        switch (kind) {
            case 0:
                result = ReviewStateMachineSpec$spec$1$1$23.reduce(payload, (ReviewState) p0);
                break;
            case 1:
                result = ReviewStateMachineSpec$spec$1$1$24.reduce(payload, (ReviewState) p0);
                
                break;
            case 2:
                result = ReviewStateMachineSpec$spec$1$1$26.reduce(payload, (ReviewState) p0);
                break;
            default:
                result = ReviewStateMachineSpec$spec$1$1$29.reduce(payload, (ReviewState) p0);
        }
        
        return result;
    }
}
