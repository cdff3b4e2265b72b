/*
 * Stores the arguments of either a stepped slider or a wheel picker so the composable can be
 * re-run as a function of a Composer and an int. Each constructor fixes its own selector: the one
 * taking SteppedSliderColors sets 0 and the one taking a Function4 sets 1. The colors field holds
 * whichever of the two was given, and invoke casts it back to match the selector.
 */
package episode.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.component.SteppedSliderColors;
import com.yy.myuko.shared.presentation.screen.episode.component.SteppedSliderKt;
import com.yy.myuko.shared.presentation.widget.WheelPickerKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class SteppedSliderLambda implements Function2 {
    public final int min;
    public final int max;
    public final Function1 onValueChange;
    public final float value;
    public final Modifier modifier;
    /**
     * Typed Object because it holds SteppedSliderColors for selector 0 and a Function4 for
     * selector 1.
     */
    public final Object colors;
    public final int changed;
    public final int changedMask;
    public final int selector;

    /**
     * Wheel picker constructor: the float comes before the modifier and the Function4, matching
     * the argument order of restartWheelPicker.
     */
    public SteppedSliderLambda(int min, int max, Function1 function1, float f, Modifier modifier, Function4 function4, int changed, int changedMask) {
        this.selector = 1;
        this.min = min;
        this.max = max;
        this.onValueChange = function1;
        this.value = f;
        this.modifier = modifier;
        this.colors = function4;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // The stepped slider takes colors, then modifier, then value, which is not the
                // wheel picker's order.
                return SteppedSliderKt.restartSteppedSlider(this.min, this.max, this.onValueChange, (SteppedSliderColors) this.colors, this.modifier, this.value, this.changed, this.changedMask, composer, intValue);
            default:
                return WheelPickerKt.restartWheelPicker(this.min, this.max, this.onValueChange, this.value, this.modifier, (Function4) this.colors, this.changed, this.changedMask, composer, intValue);
        }
    }

    /**
     * Stepped slider constructor: colors come before the modifier and the float comes last.
     */
    public SteppedSliderLambda(int min, int max, Function1 function1, SteppedSliderColors steppedSliderColors, Modifier modifier, float f, int changed, int changedMask) {
        this.selector = 0;
        this.min = min;
        this.max = max;
        this.onValueChange = function1;
        this.colors = steppedSliderColors;
        this.modifier = modifier;
        this.value = f;
        this.changed = changed;
        this.changedMask = changedMask;
    }
}
