/*
 * Reads the wall-clock time in milliseconds since the Unix epoch.
 */
package com.yy.myuko.core.platform

fun currentTimeMillis(): Long = System.currentTimeMillis()
