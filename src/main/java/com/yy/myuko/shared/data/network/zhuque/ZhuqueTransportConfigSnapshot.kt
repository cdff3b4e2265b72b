package com.yy.myuko.shared.data.network.zhuque

/**
 * The transport config one request is sent under. The default, also used after a failed refresh,
 * is HTTP only with no eligible host.
 */
internal data class ZhuqueTransportConfigSnapshot(
    val mode: ZhuqueHttpMode = ZhuqueHttpMode.HttpOnly,
    val eligibleHosts: Set<String> = emptySet(),
)

internal fun ZhuqueTransportConfigApiData.toSnapshot(): ZhuqueTransportConfigSnapshot =
    ZhuqueTransportConfigSnapshot(ZhuqueHttpMode.parse(mode), eligibleHosts.toSet())
