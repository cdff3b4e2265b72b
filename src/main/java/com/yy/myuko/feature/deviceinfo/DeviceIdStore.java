/*
 * Declares reading and writing a device ID record and legacy-preference cleanup.
 */
package com.yy.myuko.feature.deviceinfo;

public interface DeviceIdStore {
    DeviceIdReadResult read();

    boolean write(DeviceIdRecord deviceIdRecord);

    LegacyCleanupResult cleanupLegacyPreferences();
}
