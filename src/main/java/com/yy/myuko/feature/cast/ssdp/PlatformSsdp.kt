package com.yy.myuko.feature.cast.ssdp

import android.content.Context
import android.net.wifi.WifiManager
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal val discoveryLogger: Logger = logger("SsdpDiscovery")

/** The monotonic origin discovery times (leases) are measured from. */
internal val discoveryClockOrigin = TimeSource.Monotonic.markNow()

/** An exception's class name for logs (no message, which may carry addresses). */
internal fun safeTypeName(error: Throwable): String =
    error::class.simpleName?.takeIf { it.isNotBlank() } ?: "UnknownFailure"

/**
 * Where M-SEARCH requests go: the SSDP multicast group, unless the system property
 * `myuko.cast.ssdp.target` (`host:port`) points discovery elsewhere, such as a renderer on this
 * machine.
 */
internal fun ssdpSearchTarget(): Pair<String, Int> {
    val configured = System.getProperty("myuko.cast.ssdp.target")?.takeIf { it.contains(':') }
        ?: return SSDP_GROUP to SSDP_PORT
    return configured.substringBeforeLast(':') to configured.substringAfterLast(':').toInt()
}

internal const val SSDP_GROUP = "239.255.255.250"
internal const val SSDP_PORT = 1900
private const val RECEIVE_POLL_MILLIS = 250

/** Wi-Fi drops multicast to save power unless a multicast lock is held. */
class PlatformDiscoveryNetworkLock(context: Context) : DiscoveryNetworkLock {
    private val lock = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
        ?.createMulticastLock("myuko-ssdp")
        ?.apply { setReferenceCounted(false) }

    override fun acquire() {
        runCatching { lock?.acquire() }
    }

    override fun release() {
        runCatching { if (lock?.isHeld == true) lock.release() }
    }
}

/** Listens to [group]:[port] on every multicast-capable interface for NOTIFY messages. */
internal fun createPlatformSsdpAliveListener(group: String, port: Int): SsdpMessageSource =
    JvmSsdpAliveListener(group, port)

internal class JvmSsdpAliveListener(group: String, port: Int) : SsdpMessageSource {
    private val socket = MulticastSocket(port).apply {
        reuseAddress = true
        val address = InetSocketAddress(InetAddress.getByName(group), port)
        NetworkInterface.getNetworkInterfaces().toList().filter(::checkInterface).forEach { networkInterface ->
            runCatching { joinGroup(address, networkInterface) }
        }
    }

    override fun messages(): Flow<String> = flow {
        val buffer = ByteArray(8 * 1024)
        // receive() does not notice cancellation, so it wakes up now and then to check for it.
        socket.soTimeout = RECEIVE_POLL_MILLIS
        while (!socket.isClosed) {
            currentCoroutineContext().ensureActive()
            val packet = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(packet)
            } catch (timeout: SocketTimeoutException) {
                continue
            } catch (closed: IOException) {
                break
            }
            emit(String(packet.data, 0, packet.length, Charsets.UTF_8))
        }
    }.flowOn(Dispatchers.IO)

    override fun close() {
        socket.close()
    }

    companion object {
        /** Up, multicast-capable interfaces that are not loopback. */
        fun checkInterface(networkInterface: NetworkInterface): Boolean =
            runCatching { networkInterface.isUp && networkInterface.supportsMulticast() && !networkInterface.isLoopback }
                .getOrDefault(false)
    }
}
