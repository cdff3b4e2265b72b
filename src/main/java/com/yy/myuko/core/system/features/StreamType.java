/*
 * Lists five stream categories: music, ring, notification, alarm and system.
 */
package com.yy.myuko.core.system.features;

public enum StreamType {
    MUSIC,
    RING,
    NOTIFICATION,
    ALARM,
    SYSTEM
}
