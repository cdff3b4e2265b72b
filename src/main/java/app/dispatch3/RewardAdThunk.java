package app.dispatch3;

import com.yy.myuko.feature.ad.adapter.honey.HoneyAdClient;
import com.yy.myuko.feature.ad.facade.RewardAdRequest;

import kotlin.jvm.functions.Function0;

/**
 * Deferred reward ad action on a captured request and client.
 *
 * kind = 0: load, any other kind: show.
 */
public final class RewardAdThunk implements Function0 {
  /**
   * 0 selects load; every other value, negatives included, selects show.
   */
  public final int kind;
  public final RewardAdRequest request;
  public final HoneyAdClient client;

  public RewardAdThunk(RewardAdRequest request, HoneyAdClient client, int kind) {
    this.kind = kind;
    this.request = request;
    this.client = client;
  }

  /**
   * Request and client are the ones captured at construction, so each call acts on the same pair.
   */
  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return HoneyAdClient.loadRewardAd(request, client);
      default:
        return HoneyAdClient.showRewardAd(request, client);
    }
  }
}
