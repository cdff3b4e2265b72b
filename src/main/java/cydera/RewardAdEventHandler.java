/*
 * Adapts an AndroidRewardAdState to a one-argument function that takes a RewardAdEvent and passes
 * it, with the state, to a static AndroidRewardAdState method: selector 0 forwards the event, and
 * any other selector emits it.
 */
package cydera;

import com.yy.myuko.feature.advertising.types.reward.AndroidRewardAdState;
import com.yy.myuko.feature.advertising.types.reward.RewardAdEvent;

import kotlin.jvm.functions.Function1;

public final class RewardAdEventHandler implements Function1 {
    public final int selector;
    public final AndroidRewardAdState state;

    public RewardAdEventHandler(AndroidRewardAdState androidRewardAdState, int i) {
        this.selector = i;
        this.state = androidRewardAdState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast without a check, so anything that is not a RewardAdEvent throws
        // ClassCastException.
        switch (this.selector) {
            case 0:
                return AndroidRewardAdState.forwardEvent(this.state, (RewardAdEvent) obj);
            default:
                return AndroidRewardAdState.emitEvent(this.state, (RewardAdEvent) obj);
        }
    }
}
