/*
 * Captures the arguments of either a bubble tooltip or a button composable, and replays that call
 * when invoked with a Composer and an Integer. The constructor chosen sets kind, and both
 * constructors store values in shared fields whose types differ by kind, which invoke casts back.
 * The two targets take modifier and enabled in opposite order and place size and color
 * differently. Each branch therefore lists the fields in its own target's order.
 */
package app.compose.adapters2;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.yy.myuko.core.ui.foundation.widgets.ArrowConfig;
import com.yy.myuko.core.ui.foundation.widgets.BubbleTooltipKt;
import com.yy.myuko.shared.presentation.widget.ButtonWidgetsKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TooltipButtonLambda implements Function2 {
    // Selects the composable this lambda restarts: 0 = bubble tooltip, 1 = button.
    public final int kind;
    public final Modifier modifier;
    public final float size;
    public final Object trigger;
    /**
     * Holds a Shape for kind 1 and an ArrowConfig for kind 0. Similarly, layout holds
     * PaddingValues or an EnterTransition, and trigger holds a Function0 or an ExitTransition.
     */
    public final Object shape;
    public final boolean enabled;
    public final long color;
    /**
     * Typed as kotlin.Function so it can hold either the Function3 button content or the Function2
     * tooltip content; invoke casts it to the type its kind expects.
     */
    public final Function content;
    public final Object layout;
    public final int changed;
    /**
     * Passed through unchanged, together with changed, as the two ints just before the Composer.
     */
    public final int defaults;

    public TooltipButtonLambda(Modifier modifier, boolean z, Shape shape, float f, PaddingValues paddingValues, long j, Function0 function0, Function3 function3, int i, int i2) {
        this.kind = 1;
        this.modifier = modifier;
        this.enabled = z;
        this.shape = shape;
        this.size = f;
        this.layout = paddingValues;
        this.color = j;
        this.trigger = function0;
        this.content = function3;
        this.changed = i;
        this.defaults = i2;
    }

    public TooltipButtonLambda(boolean z, Modifier modifier, ArrowConfig arrowConfig, long j, float f, EnterTransition enterTransition, ExitTransition exitTransition, Function2 function2, int i, int i2) {
        this.kind = 0;
        this.enabled = z;
        this.modifier = modifier;
        this.shape = arrowConfig;
        this.color = j;
        this.size = f;
        this.layout = enterTransition;
        this.trigger = exitTransition;
        this.content = function2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return BubbleTooltipKt.recomposeBubbleTooltip(this.enabled, this.modifier, (ArrowConfig) this.shape, this.color, this.size, (EnterTransition) this.layout, (ExitTransition) this.trigger, (Function2) this.content, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ButtonWidgetsKt.recomposeButton(this.modifier, this.enabled, (Shape) this.shape, this.size, (PaddingValues) this.layout, this.color, (Function0) this.trigger, (Function3) this.content, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
