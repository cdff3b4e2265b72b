/*
 * Turns a float speed value into a call that also carries a stored callback and a
 * PlayerFastSkipLockState, so a control can report changes through a one-argument function. The
 * selector decides whether the value goes to the settings panel handler, or to the vertical
 * player's change or picked handler.
 */
package episode.compose;

import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState;
import com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHostKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;

import kotlin.jvm.functions.Function1;

public final class FastSkipSliderLambda implements Function1 {
    public final PlayerFastSkipLockState lockState;
    /**
     * 0 is onPanelFastSkipSpeedChanged, 1 is onFastSkipSpeedChanged, and any other value is
     * onFastSkipSpeedPicked.
     */
    public final int selector;
    public final Function1 onValueChange;

    public FastSkipSliderLambda(Function1 function1, PlayerFastSkipLockState playerFastSkipLockState, int i) {
        this.selector = i;
        this.onValueChange = function1;
        this.lockState = playerFastSkipLockState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(final Object obj) {
        int i = this.selector;
        // The local named lockState holds the callback and lockType holds the lock state. Every
        // handler takes the callback first, the lock state second and the float last.
        final Function1 lockState = this.onValueChange;
        final PlayerFastSkipLockState lockType = this.lockState;
        // The argument is unboxed before the switch, so a null or non-Float value throws for every
        // selector.
        final float fFloatValue = ((Float) obj).floatValue();
        switch (i) {
            case 0:
                return MoreSettingsPanelHostKt.onPanelFastSkipSpeedChanged(lockState, lockType, fFloatValue);
            case 1:
                return VerticalPlayerContentKt.onFastSkipSpeedChanged(lockState, lockType, fFloatValue);
            default:
                return VerticalPlayerContentKt.onFastSkipSpeedPicked(lockState, lockType, fFloatValue);
        }
    }
}
