package com.yy.myuko.feature.ad.facade;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Ad client facade. */
public interface AdClient {
    AdCapabilityMatrix getCapabilities();

    /**
     * Suspending call; the outcome, including failure, arrives as a Result.
     */
    Object initialize(AdClientConfig config, Continuation<? super Result<Unit>> continuation);

    /**
     * Non-suspending; the outcome is returned in AdResult.
     */
    AdResult<Unit> preload(RewardAdRequest request);

    AdResult<FullscreenAdSession> createReward(RewardAdRequest request);

    Object clearPreloaded(AdType adType, String placementId, Continuation<? super AdResult<Unit>> continuation);

    Object shutdown(Continuation<? super Unit> continuation);
}
