/*
 * Captures the arguments of one of six composable calls and replays them when Compose invokes it
 * with a Composer and an Integer, adding changed and defaults just before the Composer each time.
 * The same generic slots hold different types per variant: first, for instance, is a FeedbackType,
 * a LazyListState, a String or a PaddingValues. The general constructor takes variant last and
 * suits the two LazyDslKt branches, while three other constructors each fix a variant (0, 3, 4 or
 * 5) and take parameters in the order their branch passes them, so which field a value lands in
 * matters more than its parameter position.
 */
package app.screen.wrapper;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Shape;

import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreenKt;
import com.yy.myuko.shared.presentation.widget.ButtonWidgetsKt;
import com.yy.myuko.shared.presentation.widget.UpdateDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyLayoutLambda implements Function2 {
    // Selects which composable call invoke() forwards to.
    public final int variant;
    /**
     * Passed in every branch, at a position that varies by variant.
     */
    public final Modifier modifier;
    public final Object first;
    public final Object second;
    /**
     * Both flags reach every branch; in variant 5 firstFlag leads the call and secondFlag comes
     * after the sixth slot.
     */
    public final boolean firstFlag;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final boolean secondFlag;
    public final Object sixth;
    public final Object seventh;
    /**
     * changed and defaults are forwarded unchanged, in that order, right before the Composer in
     * every branch.
     */
    public final int changed;
    public final int defaults;

    /**
     * Types first, second, fifth, sixth and seventh as the LazyDslKt branches read them but leaves
     * third and fourth as Object, so one constructor serves variant 1, which casts them to
     * Arrangement.Vertical and Alignment.Horizontal, and variant 2, which casts them to
     * Arrangement.Horizontal and Alignment.Vertical.
     */
    public LazyLayoutLambda(Modifier modifier, LazyListState first, PaddingValues second, boolean firstFlag, Object third, Object fourth, FlingBehavior fifth, boolean secondFlag, OverscrollEffect sixth, Function1 seventh, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.firstFlag = firstFlag;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.secondFlag = secondFlag;
        this.sixth = sixth;
        this.seventh = seventh;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        // The Composer cast runs before the switch, so every branch, default included, needs p1 to
        // be a Composer; p2 is unboxed per branch and must not be null.
        Composer composer = (Composer) p1;
        switch (variant) {
            case 0:
                // Variant 0 passes seventh, the Function1, before third, fourth and fifth, and
                // puts modifier and sixth, the TextFieldState, near the end, matching its
                // constructor's parameter order.
                return FeedbackScreenKt.feedbackForm((FeedbackType) this.first, (List) this.second, this.firstFlag, this.secondFlag, (Function1) this.seventh, (Function0) this.third, (Function0) this.fourth, (Function0) this.fifth, this.modifier, (TextFieldState) this.sixth, this.changed, this.defaults, composer, ((Integer) p2).intValue());
            case 1:
                return LazyDslKt.b(this.modifier, (LazyListState) this.first, (PaddingValues) this.second, this.firstFlag, (Arrangement.Vertical) this.third, (Alignment.Horizontal) this.fourth, (FlingBehavior) this.fifth, this.secondFlag, (OverscrollEffect) this.sixth, (Function1) this.seventh, this.changed, this.defaults, composer, ((Integer) p2).intValue());
            case 2:
                return LazyDslKt.f(this.modifier, (LazyListState) this.first, (PaddingValues) this.second, this.firstFlag, (Arrangement.Horizontal) this.third, (Alignment.Vertical) this.fourth, (FlingBehavior) this.fifth, this.secondFlag, (OverscrollEffect) this.sixth, (Function1) this.seventh, this.changed, this.defaults, composer, ((Integer) p2).intValue());
            case 3:
                // Variant 3 reads first as the String label, seventh as the Shape and third as the
                // Function0, which goes last before changed.
                return ButtonWidgetsKt.textButtonContent((String) this.first, this.modifier, this.firstFlag, this.secondFlag, (PaddingValues) this.second, (Shape) this.seventh, (ButtonColors) this.fourth, (Brush) this.fifth, (BorderStroke) this.sixth, (Function0) this.third, this.changed, this.defaults, composer, ((Integer) p2).intValue());
            case 4:
                // Variant 4 reads first as PaddingValues and sixth as the Function2 content,
                // unlike variant 3 where first is a String and sixth a BorderStroke.
                return ButtonWidgetsKt.slotButtonContent(this.modifier, this.firstFlag, this.secondFlag, (PaddingValues) this.first, (Shape) this.second, (ButtonColors) this.seventh, (Brush) this.fourth, (BorderStroke) this.fifth, (Function0) this.third, (Function2) this.sixth, this.changed, this.defaults, composer, ((Integer) p2).intValue());
            default:
                // Reached by variant 5 and by any unmatched value such as 6; first, second,
                // seventh and sixth are cast to String here.
                return UpdateDialogKt.updateDialogContent(this.firstFlag, (String) this.first, (String) this.second, (String) this.seventh, (Function0) this.third, (Function0) this.fourth, this.modifier, (String) this.sixth, this.secondFlag, (Function0) this.fifth, this.changed, this.defaults, composer, ((Integer) p2).intValue());
        }
    }

    /**
     * Fixes variant 4; parameters follow slotButtonContent's argument order, so each value lands
     * in the field that branch reads.
     */
    public LazyLayoutLambda(Modifier modifier, boolean firstFlag, boolean secondFlag, PaddingValues first, Shape second, ButtonColors seventh, Brush fourth, BorderStroke fifth, Function0 third, Function2 sixth, int changed, int defaults) {
        this.variant = 4;
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.first = first;
        this.second = second;
        this.seventh = seventh;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
        this.sixth = sixth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes variant 0 for feedbackForm, storing the Function1 in seventh and the TextFieldState in
     * sixth.
     */
    public LazyLayoutLambda(FeedbackType first, List second, boolean firstFlag, boolean secondFlag, Function1 seventh, Function0 third, Function0 fourth, Function0 fifth, Modifier modifier, TextFieldState sixth, int changed, int defaults) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.seventh = seventh;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.modifier = modifier;
        this.sixth = sixth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes variant 3 for textButtonContent, with the label String in first and the click
     * Function0 in third.
     */
    public LazyLayoutLambda(String first, Modifier modifier, boolean firstFlag, boolean secondFlag, PaddingValues second, Shape seventh, ButtonColors fourth, Brush fifth, BorderStroke sixth, Function0 third, int changed, int defaults) {
        this.variant = 3;
        this.first = first;
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.second = second;
        this.seventh = seventh;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes variant 5 for the update dialog, storing its four Strings in first, second, seventh
     * and sixth.
     */
    public LazyLayoutLambda(boolean firstFlag, String first, String second, String seventh, Function0 third, Function0 fourth, Modifier modifier, String sixth, boolean secondFlag, Function0 fifth, int changed, int defaults) {
        this.variant = 5;
        this.firstFlag = firstFlag;
        this.first = first;
        this.second = second;
        this.seventh = seventh;
        this.third = third;
        this.fourth = fourth;
        this.modifier = modifier;
        this.sixth = sixth;
        this.secondFlag = secondFlag;
        this.fifth = fifth;
        this.changed = changed;
        this.defaults = defaults;
    }
}
