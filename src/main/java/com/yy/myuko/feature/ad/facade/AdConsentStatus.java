package com.yy.myuko.feature.ad.facade;

/** User consent status for ad delivery. */
public enum AdConsentStatus {
    /**
     * Unknown is distinct from both Granted and Denied.
     */
    Unknown,
    Granted,
    Denied,
}
