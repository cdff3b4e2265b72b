package com.yy.myuko.shared.data.network.zhuque

import kotlinx.serialization.Serializable

/**
 * data of `POST /api/v1/app/client/zhuque/config`: the transport [mode] ("HTTPOnly",
 * "ZhuQuePreferred" or "ZhuQueOnly"; anything else reads as HTTPOnly) and the hosts that may go
 * through the Zhuque transport.
 */
@Serializable
data class ZhuqueTransportConfigApiData(
    val mode: String? = null,
    val eligibleHosts: List<String> = emptyList(),
)
