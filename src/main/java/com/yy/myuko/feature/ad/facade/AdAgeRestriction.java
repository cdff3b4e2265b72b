package com.yy.myuko.feature.ad.facade;

/** User age restriction targeting state. */
public enum AdAgeRestriction {
    /**
     * Unknown is a separate value from both restricted states.
     */
    Unknown,
    Restricted,
    NotRestricted,
}
