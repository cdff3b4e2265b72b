/*
 * Wraps a flag and two callbacks as a no-argument function; calling it hands them to one of two
 * dispatch functions, chosen by variant, and returns that function's result.
 */
package app.presentation.widget;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.widget.UpdateDialogKt;

import kotlin.jvm.functions.Function0;

/**
 * Function0 透传 lambda 的统一实体。
 */
public final class DialogActionLambda implements Function0 {

    /**
     * 0 routes to the update dialog dispatcher, and any other value routes to the player content
     * dispatcher.
     */
    public final int variant;

    public final Function0 onConfirm;

    public final Function0 onDismiss;

    public final boolean enabled;

    public DialogActionLambda(
            boolean enabled,
            Function0 onConfirm,
            Function0 onDismiss,
            int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        // Both targets receive the same three values in the same order; only the receiving
        // function differs.
        switch (variant) {
            case 0: return UpdateDialogKt.dispatchByFlag(enabled, onConfirm, onDismiss);
            default: return NarrowNormalPlayerContentKt.invokeByFlag(enabled, onConfirm, onDismiss);
        }
    }
}
