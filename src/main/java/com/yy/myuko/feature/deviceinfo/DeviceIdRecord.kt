package com.yy.myuko.feature.deviceinfo

/**
 * A stored device id and where it came from.
 */
data class DeviceIdRecord(
    val deviceId: String,
    val source: DeviceIdSource,
    val createdAtMs: Long,
)

/** How a device id was obtained, in the order the resolver tries them. */
enum class DeviceIdSource {
    Oaid,
    HardwareFingerprint,
    RandomUuid,
}

/** Outcome of [DeviceIdStore.read]. */
sealed interface DeviceIdReadResult {
    data class Found(val record: DeviceIdRecord) : DeviceIdReadResult
    data object Missing : DeviceIdReadResult
    data class Failed(val cause: Throwable) : DeviceIdReadResult
}

/** Outcome of [DeviceIdStore.cleanupLegacyPreferences]. */
sealed interface LegacyCleanupResult {
    data object NothingToClean : LegacyCleanupResult
    data class Removed(val keys: Int) : LegacyCleanupResult
    data class Failed(val cause: Throwable) : LegacyCleanupResult
}
