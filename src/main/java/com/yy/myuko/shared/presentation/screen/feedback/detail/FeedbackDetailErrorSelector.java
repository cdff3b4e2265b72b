/*
 * Holds a source value and a selector index. When invoked on a FeedbackDetailUiState, it passes
 * both to one of two static reducers and returns the reducer's result.
 */
package com.yy.myuko.shared.presentation.screen.feedback.detail;

import com.yy.myuko.shared.domain.feedback.error.FeedbackError;
import com.yy.myuko.shared.domain.profile.model.UserProfile;

import kotlin.jvm.functions.Function1;

// Applies the profile or error reducer chosen by the selector index to the given source.
public final class FeedbackDetailErrorSelector implements Function1 {
    public final int selector;
    public final Object source;
    public FeedbackDetailErrorSelector(Object source, int selectorId) {
        this.selector = selectorId;
        this.source = source;
    }

    @Override
    public final Object invoke(Object p0) {
        // Index 0 treats source as a UserProfile, and every other index treats it as a
        // FeedbackError. The source given to the constructor must match the index chosen, or the
        // cast throws ClassCastException inside invoke.
        switch (selector) {
            case 0:
                return FeedbackDetailViewModel$loadCurrentUserAvatar$1.applyUserProfile((UserProfile) source, (FeedbackDetailUiState) p0);
            default:
                return FeedbackDetailViewModel$loadPage$1.applyLoadError((FeedbackError) source, (FeedbackDetailUiState) p0);
        }
    }
}
