/*
 * Captures a NotificationError and routes it by index, either into an InteractionUiState via
 * applyLoadError or into a LikeUiState via withError. One class thus carries the same error into
 * two different state types.
 */
package com.yy.myuko.shared.presentation.screen.interaction;

import com.yy.myuko.shared.domain.notification.error.NotificationError;

import kotlin.jvm.functions.Function1;

// Applies the load error to the interaction or like state, chosen by the selector index.
public final class InteractionErrorSelector implements Function1 {
    public final int selector;
    public final NotificationError error;
    public InteractionErrorSelector(NotificationError error, int selectorId) {
        this.selector = selectorId;
        this.error = error;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument's type must match the index: 0 needs an InteractionUiState, and any other
        // value needs a LikeUiState, otherwise the cast throws ClassCastException.
        switch (selector) {
            case 0:
                return InteractionViewModel$load$1.applyLoadError(error, (InteractionUiState) p0);
            default:
                return LikeViewModel$load$1.withError(error, (LikeUiState) p0);
        }
    }
}
