package app.dispatch3;

import com.yy.myuko.feature.ad.adapter.honey.HoneyAdClient;
import com.yy.myuko.feature.ad.adapter.honey.HoneySdkPort;
import com.yy.myuko.feature.ad.facade.RewardAdRequest;

import kotlin.jvm.functions.Function1;

/**
 * Reward ad action on a captured request, applied to the SDK port given at invoke.
 *
 * kind = 0: load, any other kind: show.
 */
public final class RewardAdSdkAction implements Function1 {
  public final int kind;
  public final RewardAdRequest request;

  public RewardAdSdkAction(RewardAdRequest request, int kind) {
    this.kind = kind;
    this.request = request;
  }

  /**
   * The port arrives at call time, so one instance can act on different SDK ports. Anything that
   * is not a HoneySdkPort fails the cast.
   */
  @Override
  public final Object invoke(Object sdk) {
    switch (kind) {
      case 0:
        return HoneyAdClient.loadRewardAdSdk(request, (HoneySdkPort) sdk);
      default:
        return HoneyAdClient.showRewardAdSdk(request, (HoneySdkPort) sdk);
    }
  }
}
