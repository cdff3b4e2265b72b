/*
 * Pairs a target object with two flags and forwards them to one of three functions. Variant 0
 * reads the two call-time values as a Composer and an Integer and calls a feedback composable with
 * target as its Function0. Variants 1 and 2 read them as an IntSize and Constraints instead,
 * taking target as a SwipeToDismissBoxState or a ModalWideNavigationRailState.
 */
package app.screen.wrapper;

import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.IntSize;

import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwipeRailLambda implements Function2 {
    // Selects which call invoke() forwards to.
    public final int variant;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object target;

    public SwipeRailLambda(int variant, Object target, boolean firstFlag, boolean secondFlag) {
        this.variant = variant;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        boolean secondFlag = this.secondFlag;
        boolean firstFlag = this.firstFlag;
        Object target = this.target;
        // The flags go in the same order to every target; only variant 1 puts target first, the
        // others place it after both flags.
        switch (variant) {
            case 0:
                return FeedbackScreenKt.feedbackActionContent(firstFlag, secondFlag, (Function0) target, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                // p1 and p2 are cast to IntSize and Constraints rather than unboxed, so this
                // branch involves no Composer.
                return SwipeToDismissBoxKt.c((SwipeToDismissBoxState) target, firstFlag, secondFlag, (IntSize) p1, (Constraints) p2);
            default:
                return WideNavigationRailKt.j(firstFlag, secondFlag, (ModalWideNavigationRailState) target, (IntSize) p1, (Constraints) p2);
        }
    }

    /**
     * Fixes variant 1 and takes the state first, whereas the general constructor takes variant
     * first.
     */
    public SwipeRailLambda(SwipeToDismissBoxState state, boolean firstFlag, boolean secondFlag) {
        this.variant = 1;
        this.target = state;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
