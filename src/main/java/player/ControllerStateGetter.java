/*
 * Turns a PlayerControllerState into five no-argument actions chosen by selector. Three are static
 * PlayerControllerState operations (task, refresh, reset), and two are PlayerContentKt helpers
 * that toggle or hide the player controller.
 */
package player;

import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import kotlin.jvm.functions.Function0;

public final class ControllerStateGetter implements Function0 {
    public final int selector;
    public final PlayerControllerState state;

    public ControllerStateGetter(PlayerControllerState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Selector 4 and any unlisted value, such as 7, fall to hidePlayerController.
        switch (selector) {
            case 0:
                return PlayerControllerState.controllerTask(state);
            case 1:
                return PlayerControllerState.controllerRefresh(state);
            case 2:
                return PlayerControllerState.controllerReset(state);
            case 3:
                return PlayerContentKt.togglePlayerController(state);
            default:
                return PlayerContentKt.hidePlayerController(state);
        }
    }
}
