package com.yy.myuko.shared.presentation.screen.episode.network

import android.content.Context
import android.net.NetworkCapabilities
import android.net.TelephonyNetworkSpecifier
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SubscriptionManager
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import java.util.WeakHashMap

/**
 * The network type [AndroidPlayerNetworkInputs] resolve to, and the subscription whose radio type
 * refines a cellular connection ([dataSubscriptionId], null when none can be read).
 */
internal data class AndroidPlayerNetworkState(
    val type: AndroidPlayerNetworkType,
    val dataSubscriptionId: Int?,
)

/**
 * A cellular connection's subscription is the network's own, else the active data one, else the
 * default data one; reading it needs READ_PHONE_STATE. Its generation is known once the radio
 * listener bound to that subscription reports; until then it is plain [AndroidPlayerNetworkType.Cellular].
 */
internal fun resolveAndroidPlayerNetworkState(inputs: AndroidPlayerNetworkInputs): AndroidPlayerNetworkState =
    when (inputs.transport) {
        AndroidNetworkTransport.Unknown -> AndroidPlayerNetworkState(AndroidPlayerNetworkType.Unknown, null)
        AndroidNetworkTransport.Offline -> AndroidPlayerNetworkState(AndroidPlayerNetworkType.Offline, null)
        AndroidNetworkTransport.Wifi -> AndroidPlayerNetworkState(AndroidPlayerNetworkType.Wifi, null)
        AndroidNetworkTransport.Ethernet -> AndroidPlayerNetworkState(AndroidPlayerNetworkType.Ethernet, null)
        AndroidNetworkTransport.Cellular -> {
            val subscriptionId = if (inputs.hasReadPhoneStatePermission) {
                inputs.networkSubscriptionId ?: inputs.activeDataSubscriptionId ?: inputs.defaultDataSubscriptionId
            } else {
                null
            }
            val type = if (subscriptionId != null && inputs.radioSubscriptionId == subscriptionId) {
                inputs.cellularType
            } else {
                AndroidPlayerNetworkType.Cellular
            }
            AndroidPlayerNetworkState(type, subscriptionId)
        }
    }

/** No capabilities means no default network: offline. */
internal fun NetworkCapabilities?.toAndroidNetworkTransport(): AndroidNetworkTransport = when {
    this == null -> AndroidNetworkTransport.Offline
    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> AndroidNetworkTransport.Wifi
    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> AndroidNetworkTransport.Ethernet
    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> AndroidNetworkTransport.Cellular
    else -> AndroidNetworkTransport.Unknown
}

/** The subscription a cellular network belongs to, where the platform tells it (Android R on). */
internal fun NetworkCapabilities?.readSubscriptionId(): Int? {
    if (this == null) return null
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> subscriptionIds.firstOrNull()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
            (networkSpecifier as? TelephonyNetworkSpecifier)?.subscriptionId
        else -> null
    }?.validSubscriptionId()
}

/** This id, or null for [SubscriptionManager.INVALID_SUBSCRIPTION_ID] and other invalid ids. */
internal fun Int.validSubscriptionId(): Int? = takeIf { it >= 0 && it != SubscriptionManager.INVALID_SUBSCRIPTION_ID }

/** A [TelephonyManager] network type as a generation. */
internal fun Int.toAndroidPlayerNetworkType(): AndroidPlayerNetworkType = when (this) {
    TelephonyManager.NETWORK_TYPE_GPRS,
    TelephonyManager.NETWORK_TYPE_EDGE,
    TelephonyManager.NETWORK_TYPE_CDMA,
    TelephonyManager.NETWORK_TYPE_1xRTT,
    TelephonyManager.NETWORK_TYPE_IDEN,
    TelephonyManager.NETWORK_TYPE_GSM,
    -> AndroidPlayerNetworkType.Cellular2G

    TelephonyManager.NETWORK_TYPE_UMTS,
    TelephonyManager.NETWORK_TYPE_EVDO_0,
    TelephonyManager.NETWORK_TYPE_EVDO_A,
    TelephonyManager.NETWORK_TYPE_HSDPA,
    TelephonyManager.NETWORK_TYPE_HSUPA,
    TelephonyManager.NETWORK_TYPE_HSPA,
    TelephonyManager.NETWORK_TYPE_EVDO_B,
    TelephonyManager.NETWORK_TYPE_EHRPD,
    TelephonyManager.NETWORK_TYPE_HSPAP,
    TelephonyManager.NETWORK_TYPE_TD_SCDMA,
    -> AndroidPlayerNetworkType.Cellular3G

    TelephonyManager.NETWORK_TYPE_LTE,
    TelephonyManager.NETWORK_TYPE_IWLAN,
    -> AndroidPlayerNetworkType.Cellular4G

    TelephonyManager.NETWORK_TYPE_NR -> AndroidPlayerNetworkType.Cellular5G
    else -> AndroidPlayerNetworkType.Cellular
}

/** The generation the status bar shows: an LTE network shown as 5G counts as 5G. */
internal fun TelephonyDisplayInfo.toAndroidPlayerNetworkType(): AndroidPlayerNetworkType =
    when (overrideNetworkType) {
        TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA,
        TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED,
        -> AndroidPlayerNetworkType.Cellular5G

        TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_CA,
        TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO,
        -> AndroidPlayerNetworkType.Cellular4G

        else -> networkType.toAndroidPlayerNetworkType()
    }

/** Reports the radio's display info (Android R on). */
@Suppress("DEPRECATION")
internal class RadioDisplayInfoListener(
    private val onDisplayInfo: (TelephonyDisplayInfo) -> Unit,
) : PhoneStateListener() {
    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        onDisplayInfo(telephonyDisplayInfo)
    }
}

/** Reports the data connection's network type (before Android R). */
@Suppress("DEPRECATION")
internal class LegacyRadioTypeListener(
    private val onNetworkType: (Int) -> Unit,
) : PhoneStateListener() {
    @Deprecated("Deprecated in Java")
    override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
        onNetworkType(networkType)
    }
}

/** Reports the subscription that carries mobile data. */
@Suppress("DEPRECATION")
internal class ActiveDataSubscriptionListener(
    private val onSubscriptionId: (Int) -> Unit,
) : PhoneStateListener() {
    override fun onActiveDataSubscriptionIdChanged(subId: Int) {
        onSubscriptionId(subId)
    }
}

private val networkSources = WeakHashMap<Context, AndroidPlayerNetworkSource>()

/** The application's one network source: it listens for as long as the application runs. */
fun Context.androidPlayerNetworkSource(): AndroidPlayerNetworkSource = synchronized(networkSources) {
    networkSources.getOrPut(applicationContext) { AndroidPlayerNetworkSource(applicationContext) }
}
