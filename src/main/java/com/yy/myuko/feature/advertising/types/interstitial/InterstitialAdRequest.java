/*
 * Abstract request for an interstitial ad, leaving the placement id, user id and options map to
 * subclasses.
 */
package com.yy.myuko.feature.advertising.types.interstitial;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Map;

@StabilityInferred(parameters = 0)
public abstract class InterstitialAdRequest {
    public abstract String getPlacementId();

    public abstract String getUserId();

    public abstract Map<String, Object> getOptions();
}
