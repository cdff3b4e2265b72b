/*
 * Binds an AndroidRewardAdState to a no-argument function so that one of six static
 * AndroidRewardAdState operations, chosen by the constructor's selector, runs on that state each
 * time invoke is called. Load-fail messages, load success and failure handling, and the flag
 * resets all share this one class.
 */
package cydera;

import com.yy.myuko.feature.advertising.types.reward.AndroidRewardAdState;

import kotlin.jvm.functions.Function0;

public final class RewardAdStateSupplier implements Function0 {
    public final int selector;
    public final AndroidRewardAdState state;

    public RewardAdStateSupplier(AndroidRewardAdState androidRewardAdState, int i) {
        this.selector = i;
        this.state = androidRewardAdState;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AndroidRewardAdState.loadFailMessages(this.state);
            case 1:
                return AndroidRewardAdState.handleLoadSuccess(this.state);
            case 2:
                return AndroidRewardAdState.handleLoadFailed(this.state);
            case 3:
                return AndroidRewardAdState.clearLoadAndShowFlag(this.state);
            case 4:
                return AndroidRewardAdState.resetLoadAdAndShow(this.state);
            // Selector 5 and every value outside 0 to 4 land here.
            default:
                return AndroidRewardAdState.rewardLoadFailMessages(this.state);
        }
    }
}
