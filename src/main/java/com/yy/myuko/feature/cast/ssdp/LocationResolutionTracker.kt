/*
 * Deduplicates device-description fetches per location. tryStart admits a location only when it is
 * not already in flight and has no unexpired lease with a matching identity. complete clears the
 * in-flight mark and can record a lease. One mutex guards both collections, so every start must be
 * paired with a complete, or that location stays blocked.
 */
package com.yy.myuko.feature.cast.ssdp

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 位置解析去重与成功后 suppression 跟踪器。
 *
 * 它专门记录：
 * - 这台设备的 location 请求是不是已经在进行中
 * - 这份设备描述是不是已经成功解析过，租约内不需要再次解析
 *
 * 同一 location 的身份特征发生变化或租约到期时，作废 suppression 重新解析。
 */
internal class LocationResolutionTracker(
    private val maxResolvedLocations: Int = 256,
    private val nowMillis: () -> Long = { discoveryClockOrigin.elapsedNow().inWholeMilliseconds },
) {
    init {
        // A cap of zero would drop each new lease at once, and a negative cap would make the
        // eviction loop call first() on an empty map.
        require(maxResolvedLocations > 0)
    }

    private val mutex = Mutex()
    private val inFlightLocations = mutableSetOf<String>()

    // 值携带身份指纹 + 过期时间，供 tryStart 与发现包特征比对和租约检查。
    private val resolvedLocations = LinkedHashMap<String, ResolvedLocationLease>()

    internal suspend fun tryStart(payload: Map<String, String>): Boolean = mutex.withLock {
        val location = payload["location"] ?: return false
        val now = nowMillis()
        // Expired leases are purged lazily on each tryStart, with no timer; a lease expiring at
        // 5000 is removed when now is 5000.
        resolvedLocations.entries.removeAll { (_, lease) -> lease.expiresAtMillis <= now }
        if (location in inFlightLocations) {
            return false
        }

        val incomingIdentity = payload.toResolutionIdentity(location)
        val lease = resolvedLocations[location]
        if (lease != null && lease.matches(incomingIdentity) && lease.expiresAtMillis > now) {
            // 同 location + 同身份特征，且租约未到期：不重复解析。
            return false
        }

        // 无租约、身份特征发生变化或租约到期：作废旧记录并重新解析。
        resolvedLocations.remove(location)
        inFlightLocations += location
        return true
    }

    internal suspend fun complete(payload: Map<String, String>, suppressFuture: Boolean) = mutex.withLock {
        val location = payload["location"] ?: return@withLock
        // The in-flight mark is cleared even without suppression, so a failed resolution can be
        // retried on the next tryStart.
        inFlightLocations.remove(location)
        if (suppressFuture) {
            val now = nowMillis()
            // 重新插入以刷新 LinkedHashMap 的 insertion-order：超过上限时 resolvedLocations.keys.first()
            // 命中的就一定是“最久未刷新”的条目，而不再是“最早插入”的条目。
            resolvedLocations.remove(location)
            resolvedLocations[location] = ResolvedLocationLease(
                identity = payload.toResolutionIdentity(location),
                expiresAtMillis = saturatingAdd(now, payload.deviceLeaseMillis()),
            )
            // With the default cap of 256, inserting the 257th lease evicts the first key, which
            // is the lease refreshed longest ago.
            while (resolvedLocations.size > maxResolvedLocations) {
                resolvedLocations.remove(resolvedLocations.keys.first())
            }
        }
    }
}
