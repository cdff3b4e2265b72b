/*
 * Wraps five static FeedbackDetailUiState reducers behind one Kotlin function type. The index
 * fixed at construction decides which reducer every call to invoke runs, and the reducer's result
 * is returned unchanged.
 */
package com.yy.myuko.shared.presentation.screen.feedback.detail;

import kotlin.jvm.functions.Function1;

// Applies the feedback detail state reducer chosen by the selector index.
public final class FeedbackDetailStateSelector implements Function1 {
    public final int selector;
    public FeedbackDetailStateSelector(int selectorId) {
        this.selector = selectorId;
    }

    @Override
    public final Object invoke(Object p0) {
        // Indexes 3 and 4 reach two different methods of the same class
        // FeedbackDetailViewModel$sendReply$2, reduceSendReply and reduceSendReplyResult. Index 4
        // and any unlisted index share the default branch.
        switch (selector) {
            case 0:
                return FeedbackDetailViewModel$1.reduce((FeedbackDetailUiState) p0);
            case 1:
                return FeedbackDetailViewModel$2.reduce((FeedbackDetailUiState) p0);
            case 2:
                return FeedbackDetailViewModel$loadPage$1.reduceLoadPage((FeedbackDetailUiState) p0);
            case 3:
                return FeedbackDetailViewModel$sendReply$2.reduceSendReply((FeedbackDetailUiState) p0);
            default:
                return FeedbackDetailViewModel$sendReply$2.reduceSendReplyResult((FeedbackDetailUiState) p0);
        }
    }
}
