/*
 * Captures a request id, a WindMillError and an ad unit id so that a reward-ad error message is
 * built only when invoke runs. The selector set in the constructor picks the message builder, and
 * every builder receives the same three values in the same order.
 */
package cydera;

import com.windmill.sdk.WindMillError;
import com.yy.myuko.feature.advertising.types.reward.RewardAd_androidKt$createRewardAdListener$7;
import com.yy.myuko.feature.advertising.types.reward.RewardAd_androidKt$createRewardAutoLoadListener$2;

import kotlin.jvm.functions.Function0;

public final class RewardAdErrorSupplier implements Function0 {
    public final int selector;
    public final String adUnitId;
    public final WindMillError error;
    public final String requestId;

    /**
     * The request id comes first and the ad unit id third; both are Strings, so swapping them
     * still compiles but hands each builder the wrong value.
     */
    public RewardAdErrorSupplier(String str, WindMillError windMillError, String str2, int i) {
        this.selector = i;
        this.requestId = str;
        this.error = windMillError;
        this.adUnitId = str2;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return RewardAd_androidKt$createRewardAdListener$7.onVideoAdPlayErrorMessage(this.requestId, this.error, this.adUnitId);
            case 1:
                return RewardAd_androidKt$createRewardAdListener$7.onVideoAdLoadErrorMessage(this.requestId, this.error, this.adUnitId);
            // Selector 2, and any other value outside 0 and 1 (negative ones included), reaches
            // the auto-load failure builder.
            default:
                return RewardAd_androidKt$createRewardAutoLoadListener$2.onAutoAdLoadFailMessage(this.requestId, this.error, this.adUnitId);
        }
    }
}
