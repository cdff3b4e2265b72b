package com.yy.myuko.feature.deviceinfo

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves the device id once per install: a stored record wins; otherwise the OAID (when an
 * OAID result is handed in within [oaidTimeoutMs]), then a hardware fingerprint, then a random
 * UUID. A newly resolved id is written back to the store.
 */
internal class DeviceIdResolver(
    private val oaidTimeoutMs: Long = 2_000L,
) {
    @OptIn(ExperimentalUuidApi::class)
    suspend fun resolve(
        store: DeviceIdStore,
        hardwareFingerprint: () -> String?,
        clock: () -> Long,
    ): DeviceIdRecord {
        val stored = store.read()
        if (stored is DeviceIdReadResult.Found && stored.record.deviceId.isNotBlank()) {
            return stored.record
        }
        val oaid = DeviceIdentifierState.oaidResult?.let { deferred ->
            withTimeoutOrNull(oaidTimeoutMs) { deferred.await() }
        }?.takeIf { it.isNotBlank() }
        val record = when {
            oaid != null -> DeviceIdRecord(oaid, DeviceIdSource.Oaid, clock())
            else -> hardwareFingerprint()?.takeIf { it.isNotBlank() }
                ?.let { DeviceIdRecord(it, DeviceIdSource.HardwareFingerprint, clock()) }
                ?: DeviceIdRecord(Uuid.random().toString(), DeviceIdSource.RandomUuid, clock())
        }
        store.write(record)
        return record
    }
}
