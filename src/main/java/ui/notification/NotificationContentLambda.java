/*
 * Captures a list, a click callback and an index so that Compose can later re-run one of two
 * notification content functions with only a Composer and an int; caseIndex picks which function
 * runs.
 */
package ui.notification;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.notification.NotificationScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NotificationContentLambda implements Function2 {

    public final List items;
    public final Function0 onClick;
    public final int index;
    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;

    /**
     * Parameters come in as list, callback, index and then caseIndex, an order that differs from
     * the field order; swapping the two ints still compiles but changes both the index and the
     * branch.
     */
    public NotificationContentLambda(List list, Function0 function0,
            int i, int i2) {
        this.caseIndex = i2;
        this.items = list;
        this.onClick = function0;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        // 0 selects the message-list variant, and every other value selects the back variant.
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                return NotificationScreenKt.recomposeNotificationContentWithMessages(
                        this.items, this.onClick, this.index, composer,
                        intValue);
            default:
                Composer composer2 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                return NotificationScreenKt.recomposeNotificationContentWithBack(
                        this.items, this.onClick, this.index, composer2,
                        intValue);
        }
    }
}
