/*
 * Captures a loaded MessageListResult and, by index, merges it into an InteractionUiState through
 * applyMessages or into a LikeUiState through withMessages.
 */
package com.yy.myuko.shared.presentation.screen.interaction;

import com.yy.myuko.shared.domain.notification.model.MessageListResult;

import kotlin.jvm.functions.Function1;

// Applies the loaded messages to the interaction or like state, chosen by the selector index.
public final class InteractionResultSelector implements Function1 {
    public final int selector;
    public final MessageListResult result;
    public InteractionResultSelector(MessageListResult result, int selectorId) {
        this.selector = selectorId;
        this.result = result;
    }

    @Override
    public final Object invoke(Object p0) {
        // The index fixes the argument type: 0 expects an InteractionUiState and every other value
        // a LikeUiState. A mismatch throws ClassCastException.
        switch (selector) {
            case 0:
                return InteractionViewModel$load$1.applyMessages(result, (InteractionUiState) p0);
            default:
                return LikeViewModel$load$1.withMessages(result, (LikeUiState) p0);
        }
    }
}
