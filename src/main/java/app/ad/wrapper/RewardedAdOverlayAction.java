/*
 * Binds a rewarded ad overlay and an ad request into a no-argument function, so a caller can fire
 * one of four overlay callbacks later without holding either value. The variant given at
 * construction picks which static overlay method receives both.
 */
package app.ad.wrapper;

import com.yy.myuko.shared.domain.ad.AdRequest;
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay;

import kotlin.jvm.functions.Function0;

public final class RewardedAdOverlayAction implements Function0 {
    // Selects which overlay callback invoke() forwards to.
    public final int variant;
    public final RewardedAdOverlay overlay;
    public final AdRequest request;

    public RewardedAdOverlayAction(RewardedAdOverlay rewardedAdOverlay, AdRequest adRequest, int variant) {
        this.variant = variant;
        this.overlay = rewardedAdOverlay;
        this.request = adRequest;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AdRequest adRequest = this.request;
        int variant = this.variant;
        RewardedAdOverlay rewardedAdOverlay = this.overlay;
        // Variants 0 to 2 each name one method; any other value, including a negative one, goes to
        // runRequestListener.
        switch (variant) {
            case 0:
                return RewardedAdOverlay.runRequestAction(rewardedAdOverlay, adRequest);
            case 1:
                return RewardedAdOverlay.runRequestCallback(rewardedAdOverlay, adRequest);
            case 2:
                return RewardedAdOverlay.runRequestHandler(rewardedAdOverlay, adRequest);
            default:
                return RewardedAdOverlay.runRequestListener(rewardedAdOverlay, adRequest);
        }
    }
}
