/*
 * Receives two ints from a custom timer picker and forwards them, with three pieces of Compose
 * state, to a timer handler. Selector 0 routes to the settings panel version and any other value
 * to the vertical player version. Both receive the states in the order visible, position, flag,
 * followed by the two ints.
 */
package episode.compose;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHostKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;

import kotlin.jvm.functions.Function2;

public final class PlayerVisibilityLambda implements Function2 {
    public final MutableState visible;
    public final MutableLongState position;
    public final MutableState flag;
    public final int selector;

    public PlayerVisibilityLambda(MutableState mutableState, MutableLongState mutableLongState, MutableState mutableState2, int i) {
        this.selector = i;
        this.visible = mutableState;
        this.position = mutableLongState;
        this.flag = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        MutableLongState mutableLongState = this.position;
        MutableState mutableState = this.flag;
        // Both arguments must be Numbers and keep their order; for example, arguments 1 and 30
        // reach the handler as intValue 1 and intValue2 30.
        int intValue = ((Number) obj).intValue();
        int intValue2 = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                return MoreSettingsPanelHostKt.onPanelCustomTimerPicked(this.visible, mutableLongState, mutableState, intValue, intValue2);
            default:
                return VerticalPlayerContentKt.onCustomTimerPicked(this.visible, mutableLongState, mutableState, intValue, intValue2);
        }
    }
}
