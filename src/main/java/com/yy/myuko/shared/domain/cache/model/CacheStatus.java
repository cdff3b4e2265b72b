/*
 * Enumerates the five states a cache item can report, including paused and failed.
 */
package com.yy.myuko.shared.domain.cache.model;

public enum CacheStatus {
    QUEUED,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED,
}
