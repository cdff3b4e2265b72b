/*
 * Result reducer for the notification screen. The captured value is a MessageListResult or a
 * NotificationError. invoke returns the NotificationUiState produced by withMessages for kind 0 or
 * by withError for any other kind.
 */
package com.yy.myuko.shared.presentation.screen.notification;

import com.yy.myuko.shared.domain.notification.error.NotificationError;
import com.yy.myuko.shared.domain.notification.model.MessageListResult;

import kotlin.jvm.functions.Function1;

public final class NotificationResultReducer implements Function1 {
    public final int kind;
    public final Object captured;

    public NotificationResultReducer(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return NotificationViewModel$load$2.withMessages((MessageListResult) this.captured, (NotificationUiState) obj);
            default:
                return NotificationViewModel$load$2.withError((NotificationError) this.captured, (NotificationUiState) obj);
        }
    }
}
