package app.mainscreen;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;

import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

/**
 * Two unrelated call shapes share these fields. Kind 0 stores a Density with a Function2 and a
 * Function3 and is invoked with a SubcomposeMeasureScope and Constraints. Kind 1 stores a
 * DanmakuHostState with a Function1 and a Function5 and is invoked with a Composer and an Integer.
 */
public final class MeasureComposable implements Function2 {
    public final int kind;
    public final Object density;
    public final boolean enabled;
    public final boolean expanded;
    public final Function content;
    public final Function footer;

    /**
     * Puts a DanmakuHostState in [density], so when kind is 1 that field is not a Density.
     */
    public MeasureComposable(boolean z, DanmakuHostState danmakuHostState, boolean z2, Function1 function1, Function5 function5) {
        this.kind = 1;
        this.enabled = z;
        this.density = danmakuHostState;
        this.expanded = z2;
        this.content = function1;
        this.footer = function5;
    }

    public MeasureComposable(Density density, boolean z, boolean z2, Function2 function2, Function3 function3) {
        this.kind = 0;
        this.density = density;
        this.enabled = z;
        this.expanded = z2;
        this.content = function2;
        this.footer = function3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every cast below depends on the constructor having paired its kind with matching field
        // types.
        switch (this.kind) {
            case 0:
                SubcomposeMeasureScope subcomposeMeasureScope = (SubcomposeMeasureScope) obj;
                Constraints constraints = (Constraints) obj2;
                Function2 function2 = (Function2) this.content;
                Function3 function3 = (Function3) this.footer;
                return MainScreenKt.measureAdaptiveNavigation((Density) this.density, this.enabled, this.expanded, function2, function3, subcomposeMeasureScope, constraints);
            default:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                Function1 function1 = (Function1) this.content;
                Function5 function5 = (Function5) this.footer;
                return NarrowNormalPlayerContentKt.danmakuGestureLayer(this.enabled, (DanmakuHostState) this.density, this.expanded, function1, function5, composer, intValue);
        }
    }
}
