/*
 * Exposes whether the device is online as a StateFlow. On Android it is backed by a
 * default-network callback that is registered when the monitor is built. close unregisters that
 * callback, so it must be called once the monitor is no longer needed.
 */
package com.yy.myuko.shared.domain.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

interface DownloadNetworkMonitor {

    val isOnline: StateFlow<Boolean>

    fun close()
}

/**
 * The Android monitor: follows the default network through [ConnectivityManager] callbacks.
 */
fun DownloadNetworkMonitor(context: Context): DownloadNetworkMonitor = AndroidDownloadNetworkMonitor(context)

private class AndroidDownloadNetworkMonitor(context: Context) : DownloadNetworkMonitor {
    private val connectivity = requireNotNull(context.getSystemService(ConnectivityManager::class.java))
    // Declared after connectivity because currentlyOnline reads it during construction; the seed
    // gives collectors a value before any callback fires.
    private val online = MutableStateFlow(currentlyOnline())
    override val isOnline: StateFlow<Boolean> = online.asStateFlow()

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            online.value = true
        }

        override fun onLost(network: Network) {
            // A lost network triggers a recheck rather than a plain false, since another network
            // may still be connected.
            online.value = currentlyOnline()
        }
    }

    init {
        connectivity.registerDefaultNetworkCallback(callback)
    }

    @Suppress("DEPRECATION")
    private fun currentlyOnline(): Boolean = connectivity.activeNetworkInfo?.isConnected == true

    override fun close() {
        connectivity.unregisterNetworkCallback(callback)
    }
}
