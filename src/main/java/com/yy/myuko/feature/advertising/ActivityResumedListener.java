package com.yy.myuko.feature.advertising;

/**
 * Declares no methods; it serves only as a type marker.
 */
public interface ActivityResumedListener {
}
