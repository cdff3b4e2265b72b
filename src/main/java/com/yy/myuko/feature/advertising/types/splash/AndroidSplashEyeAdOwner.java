/*
 * Owns one nullable slot for a splash eye ad: discard parks the ad in the slot, and release
 * empties the slot and destroys whatever it took out.
 */
package com.yy.myuko.feature.advertising.types.splash;

import androidx.compose.runtime.internal.StabilityInferred;

import com.windmill.sdk.splash.IWMSplashEyeAd;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 开屏广告眼底资源持有者
 */
@StabilityInferred(parameters = 0)
public final class AndroidSplashEyeAdOwner {

    // AtomicReference<IWMSplashEyeAd | null>
    private final AtomicReference<IWMSplashEyeAd> resource = new AtomicReference<>(null);

    /**
     * 丢弃眼底开屏广告, 并销毁其资源
     */
    public final void discard(IWMSplashEyeAd ad) {
        if (ad == null) return;

        // Loops again only when the compare-and-set failed but the slot was emptied before get
        // ran, so each pass ends with the ad destroyed by one of the two branches.
        while (true) {
            if (resource.compareAndSet(null, ad)) {
                release();
                return;
            } else if (resource.get() != null) {
                ad.destroy();
                return;
            }
        }
    }

    /**
     * 释放眼底开屏广告资源
     */
    public final void release() {
        IWMSplashEyeAd prev = resource.getAndSet(null);
        if (prev != null) {
            prev.destroy();
        }
    }
}
