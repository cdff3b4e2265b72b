/*
 * Finds the local IPv4 address the OS would route through to reach the given host, returning null
 * on any failure or when that address is wildcard, loopback or link-local.
 */
package com.yy.myuko.feature.cast.proxy

import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetSocketAddress

/** 让操作系统按到 [remoteHost] 的路由选择本机局域网 IPv4，不枚举网卡。 */
internal fun lanIpv4AddressFor(remoteHost: String, remotePort: Int): String? = runCatching {
    require(remotePort in 1..65535) { remotePort }
    // Connecting a UDP socket sends no packet; it only fixes the route, so localAddress shows the
    // chosen interface.
    DatagramSocket().use { dgram ->
        dgram.connect(InetSocketAddress(remoteHost, remotePort))
        (dgram.localAddress as? Inet4Address)
            ?.takeUnless { it.isAnyLocalAddress || it.isLoopbackAddress || it.isLinkLocalAddress }
            ?.hostAddress
    }
}.getOrNull()
