/*
 * Two discovery signals, a Found carrying a DeviceInfo or a data-less WindowElapsed, sealed so
 * when-branches over them stay exhaustive.
 */
package com.yy.myuko.shared.presentation.screen.cast

import com.yy.myuko.feature.cast.ssdp.DeviceInfo

internal sealed interface DiscoverySignal {
    data class Found(
        val device: DeviceInfo,
    ) : DiscoverySignal

    data object WindowElapsed : DiscoverySignal
}
