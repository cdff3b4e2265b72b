/*
 * Declares one query, isOnline, whose boolean answer implementations supply.
 */
package com.yy.myuko.core.system.network;

public interface NetworkReachability {
    boolean isOnline();
}
