/*
 * Packs a long, a boolean, two Function0 actions and an int into one Function2 over a Composer and
 * a boxed Integer, and forwards them all to one of two targets. The selector is not passed in: the
 * constructor that takes the long first sets 0, and the one that takes the boolean first sets 1.
 */
package app.bindings;

import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    public final int selector;
    public final long value;
    public final boolean flag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final int changedFlags;

    /**
     * Sets selector 0, which routes invoke to AdFreeIncentiveDialogKt.k.
     */
    public ComposableLambdaWrapper(long value, boolean flag, Function0 firstAction, Function0 secondAction, int changedFlags) {
        this.selector = 0;
        this.value = value;
        this.flag = flag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets selector 1, which routes invoke to NavigationDrawerKt.j; it stores the same fields as
     * the other constructor, only in a different parameter order.
     */
    public ComposableLambdaWrapper(boolean flag, Function0 firstAction, Function0 secondAction, long value, int changedFlags) {
        this.selector = 1;
        this.flag = flag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.value = value;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches pass long, boolean, first action, second action, flags, composer and
        // changed in that order, so swapping the two actions at construction swaps them in the
        // target call too.
        switch (this.selector) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Function0 action = this.secondAction;
                int flags = this.changedFlags;
                return AdFreeIncentiveDialogKt.k(this.value, this.flag, this.firstAction, action, flags, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                long capturedValue = this.value;
                int flags = this.changedFlags;
                return NavigationDrawerKt.j(capturedValue, this.flag, this.firstAction, this.secondAction, flags, composer, changed);
            }
        }
    }
}
