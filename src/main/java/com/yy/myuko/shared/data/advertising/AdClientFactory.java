package com.yy.myuko.shared.data.advertising;

/**
 * Declares no members, so implementations are recognized by type alone.
 */
public interface AdClientFactory {}
