/*
 * Advertising consent state: Unknown, Granted or Denied, declared in that order.
 */
package com.yy.myuko.feature.ad.adapter.advertising;

public enum AdvertisingConsentStatus {
    Unknown,
    Granted,
    Denied;

}
