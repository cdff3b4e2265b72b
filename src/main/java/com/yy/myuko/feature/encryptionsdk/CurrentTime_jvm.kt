package com.yy.myuko.feature.encryptionsdk

/**
 * Unix time in seconds (floor of milliseconds / 1000).
 */
fun currentTimeSeconds(): Long {
    // For example, 12345 ms gives 12 seconds.
    return System.currentTimeMillis() / 1000
}
