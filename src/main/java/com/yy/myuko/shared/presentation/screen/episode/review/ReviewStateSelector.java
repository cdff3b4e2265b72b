/*
 * Reducer callback that needs no captured data: it passes only the current ReviewState to one of
 * eight reducers chosen by kind, and returns their result unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode.review;

import kotlin.jvm.functions.Function1;

public final class ReviewStateSelector implements Function1 {
    public final int kind;

    public ReviewStateSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        Object fold;
        ReviewState state = (ReviewState) p0;
        
        // Kinds 0 to 6 each select one reducer; every other value, negative or above 6, goes to
        // the default reducer.
        switch (this.kind) {
            case 0:
                fold = ReviewStateMachineSpec$spec$1$1$15.markLoadingMore(state);
                break;
                
            case 1:
                fold = ReviewStateMachineSpec$spec$1$1$16.retryLoad(state);
                break;
                
            case 2:
                fold = ReviewStateMachineSpec$spec$1$1$18.dismissEditor(state);
                break;
                
            case 3:
                fold = ReviewStateMachineSpec$spec$1$1$19.reduce(state);
                break;
                
            case 4:
                fold = ReviewStateMachineSpec$spec$1$1$22.reduce(state);
                break;
                
            case 5:
                fold = ReviewStateMachineSpec$spec$1$1$28.reduce(state);
                break;
                
            case 6:
                fold = ReviewStateMachineSpec$spec$1$1$33.reduce(state);
                break;
                
            default:
                fold = ReviewStateMachineSpec$spec$1$1$34.reduce(state);
                break;
        }
        return fold;
    }
}
