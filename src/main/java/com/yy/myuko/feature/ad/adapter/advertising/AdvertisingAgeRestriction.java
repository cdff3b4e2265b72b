/*
 * Advertising age-restriction state, with Unknown as the first constant.
 */
package com.yy.myuko.feature.ad.adapter.advertising;

public enum AdvertisingAgeRestriction {
    Unknown,
    Restricted,
    NotRestricted;

}
