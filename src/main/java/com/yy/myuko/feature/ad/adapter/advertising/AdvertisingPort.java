package com.yy.myuko.feature.ad.adapter.advertising;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AdvertisingPort {
    boolean isPlatformSupported();

    /**
     * The kotlin Result comes back as Object. Check it for failure before using the value.
     */
    Object createReward_gIAlu_s(AdvertisingRewardRequest advertisingRewardRequest, boolean z);

    Object preload_IoAF18A(AdvertisingPortRequest advertisingPortRequest);

    Object clearPreloaded_IoAF18A(AdvertisingLeaseKey advertisingLeaseKey);

    Object clearAllPreloaded_d1pmJ48();

    /**
     * This suspends. The Result reports whether initialization succeeded.
     */
    Object initialize_gIAlu_s(AdvertisingPortConfig advertisingPortConfig, Continuation<? super Result<Unit>> continuation);
}
