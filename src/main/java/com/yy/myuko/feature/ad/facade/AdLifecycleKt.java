package com.yy.myuko.feature.ad.facade;

public abstract class AdLifecycleKt {
    /**
     * Only these two event types count; every other event, including null, gives false.
     */
    static final boolean isCriticalForDelivery(AdEvent event) {
        return event instanceof AdEvent.RewardEarned || event instanceof AdEvent.Closed;
    }
}
