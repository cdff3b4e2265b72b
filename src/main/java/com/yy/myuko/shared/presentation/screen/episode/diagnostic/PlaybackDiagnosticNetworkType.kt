/*
 * Emits a text label for the network type used in playback diagnostics. It sends the current state
 * at once, then follows the system default network through a callback until the collector cancels.
 * Duplicate labels are dropped by distinctUntilChanged.
 */
package com.yy.myuko.shared.presentation.screen.episode.diagnostic

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The device's network type for playback diagnostics ("wifi", "cellular", "ethernet", "other",
 * or "none" without a network): the current one first, then each change of the default network.
 */
internal fun observePlaybackDiagnosticNetworkType(context: Context): Flow<String> = callbackFlow {
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    fun current(): String = connectivity.getNetworkCapabilities(connectivity.activeNetwork).toNetworkType()
    // Sent before the callback is registered, so a collector gets a value even if the network
    // never changes.
    trySend(current())
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            trySend(capabilities.toNetworkType())
        }

        // A lost network has no capabilities to read, so the active network is asked again; with
        // none left, the label is "none".
        override fun onLost(network: Network) {
            trySend(current())
        }
    }
    connectivity.registerDefaultNetworkCallback(callback)
    // Cancelling the collector unregisters the callback.
    awaitClose { connectivity.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()

/**
 * The checks run in order, so a network with both Wi-Fi and cellular transports reports "wifi".
 */
private fun NetworkCapabilities?.toNetworkType(): String = when {
    this == null -> "none"
    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
    else -> "other"
}
