/*
 * Pairs a captured target with a selector index. When invoked with a FeedbackUiState, it hands the
 * target and the state to one of three static reducers and returns that reducer's result.
 */
package com.yy.myuko.shared.presentation.screen.feedback.commit;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Applies the feedback state reducer chosen by the selector index to the given target.
public final class FeedbackCommitSelector implements Function1 {
    public final int selector;
    public final Object target;
    public FeedbackCommitSelector(Object target, int selectorId) {
        this.selector = selectorId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        // The target's required type depends on the index: 0 needs a FeedbackAction.SelectType, 1
        // a FeedbackAction.UpdateContent, and any other value a List. A mismatched target throws
        // ClassCastException only when invoke runs, not at construction.
        switch (selector) {
            case 0:
                return FeedbackViewModel$1.applySelectType((FeedbackAction.SelectType) target, (FeedbackUiState) p0);
            case 1:
                return FeedbackViewModel$2.applyUpdateContent((FeedbackAction.UpdateContent) target, (FeedbackUiState) p0);
            default:
                return FeedbackViewModel$loadTypes$1.applyTypes((List) target, (FeedbackUiState) p0);
        }
    }
}
