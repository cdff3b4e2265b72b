/*
 * Binds one AdFreeIncentiveViewModel into a Function0 that, when called, hands it to one of three
 * AdFreeIncentiveDialogKt functions chosen by the selector.
 */
package app.bindings;

import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogKt;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelThunk implements Function0 {
    public final int selector;
    public final AdFreeIncentiveViewModel argument;

    public ViewModelThunk(AdFreeIncentiveViewModel receiver, int selector) {
        this.selector = selector;
        this.argument = receiver;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 and 1 each pick their own target, and 2 or any other value, negatives
        // included, reaches h.
        switch (this.selector) {
            case 0:
                return AdFreeIncentiveDialogKt.c(this.argument);
            case 1:
                return AdFreeIncentiveDialogKt.d(this.argument);
            default:
                return AdFreeIncentiveDialogKt.h(this.argument);
        }
    }
}
