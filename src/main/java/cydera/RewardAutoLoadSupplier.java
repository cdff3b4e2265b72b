/*
 * Holds a request id; on invoke, selector 0 builds the auto-load success message for it, and any
 * other selector returns whatever NavDestinationImpl.b yields for that same id.
 */
package cydera;

import androidx.navigation.internal.NavDestinationImpl;

import com.yy.myuko.feature.advertising.types.reward.RewardAd_androidKt$createRewardAutoLoadListener$2;

import kotlin.jvm.functions.Function0;

public final class RewardAutoLoadSupplier implements Function0 {
    public final int selector;
    public final String requestId;

    public RewardAutoLoadSupplier(String str, int i) {
        this.selector = i;
        this.requestId = str;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return RewardAd_androidKt$createRewardAutoLoadListener$2.onAutoAdLoadSuccessMessage(this.requestId);
            default:
                return NavDestinationImpl.b(this.requestId);
        }
    }
}
