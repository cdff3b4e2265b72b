/*
 * Wraps one AdInfo as a no-argument function whose invoke builds a reward-ad message from it with
 * the listener helper picked by the selector set at construction: selector 0 gives the play-start
 * message, and any other value gives the closed message.
 */
package cydera;

import com.windmill.sdk.models.AdInfo;
import com.yy.myuko.feature.advertising.types.reward.RewardAd_androidKt$createRewardAdListener$7;

import kotlin.jvm.functions.Function0;

public final class AdInfoSupplier implements Function0 {
    public final int selector;
    public final AdInfo info;

    public AdInfoSupplier(AdInfo adInfo, int i) {
        this.selector = i;
        this.info = adInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return RewardAd_androidKt$createRewardAdListener$7.onVideoAdPlayStartMessage(this.info);
            default:
                return RewardAd_androidKt$createRewardAdListener$7.onVideoAdClosedMessage(this.info);
        }
    }
}
