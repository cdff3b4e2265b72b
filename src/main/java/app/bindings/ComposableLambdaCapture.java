/*
 * Stores a long, an object and an int beside a selector, so one Function2 class can serve five
 * two-argument callbacks that take a Composer and a boxed Integer. invoke unboxes the second
 * argument to int and casts the stored object to the type the chosen target needs. It then passes
 * the long, the object, the stored int, the composer and the unboxed int in the order that target
 * declares, and returns its result.
 */
package app.bindings;

import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontFamily;

import com.yy.myuko.shared.domain.welfare.model.WelfareTask;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogKt;
import com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaCapture implements Function2 {
    public final int selector;
    public final int changedFlags;
    public final long value;
    /**
     * Held as Object, and its real type depends on the selector: a Function1 for 0, a Function2
     * for 1, a FloatProducer for 2, a FontFamily for 3 and a WelfareTask otherwise. A mismatched
     * pairing fails with ClassCastException only when invoke runs, not at construction.
     */
    public final Object target;

    public ComposableLambdaCapture(long value, Object target, int changedFlags, int selector) {
        this.selector = selector;
        this.value = value;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    /**
     * Differs from the first constructor only in taking the target before the long; both fill the
     * same four fields.
     */
    public ComposableLambdaCapture(Object target, long value, int changedFlags, int selector) {
        this.selector = selector;
        this.target = target;
        this.value = value;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.selector) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Unboxing throws NullPointerException when changedArg is null, and the cast
                // throws ClassCastException when it is not an Integer.
                int changed = (Integer) changedArg;
                Function1 callback = (Function1) this.target;
                int flags = this.changedFlags;
                return AdFreeIncentiveDialogKt.b(this.value, callback, flags, composer, changed);
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Function2 content = (Function2) this.target;
                int flags = this.changedFlags;
                return TextFieldImplKt.d(this.value, content, flags, composer, changed);
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                long capturedValue = this.value;
                int flags = this.changedFlags;
                // Case 2 and the default pass the object before the long, while the other cases
                // pass the long first, following each target's parameter order.
                return PullToRefreshKt.d((FloatProducer) this.target, capturedValue, flags, composer, changed);
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                FontFamily fontFamily = (FontFamily) this.target;
                int flags = this.changedFlags;
                return GoldCoinDetailScreenKt.l(this.value, fontFamily, flags, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                long capturedValue = this.value;
                int flags = this.changedFlags;
                return WelfareContentKt.z((WelfareTask) this.target, capturedValue, flags, composer, changed);
            }
        }
    }
}
