/*
 * Supplies the Android battery and network values for the player status. Battery comes from an
 * ACTION_BATTERY_CHANGED receiver that stays registered while the composable is composed. Network
 * type is collected from the Android network source and mapped onto PlayerNetworkType. On a
 * cellular connection without phone-state permission, a single request is made, and the source
 * re-checks the permission when it completes. Both are keyed to the application context, not the
 * calling context.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.status

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.yy.myuko.core.permissions.KmpPermissions
import com.yy.myuko.core.permissions.Permission
import com.yy.myuko.shared.presentation.screen.episode.network.AndroidPlayerNetworkType
import com.yy.myuko.shared.presentation.screen.episode.network.androidPlayerNetworkSource

/**
 * Registers for [Intent.ACTION_BATTERY_CHANGED] while in composition. The sticky intent returned
 * on registration seeds the initial value; later broadcasts update it.
 */
@Composable
fun rememberBatteryStatus(context: Context): BatteryStatus? {
    val applicationContext = context.applicationContext
    // The state starts as null, so callers see null until the effect reads the sticky intent. It
    // also stays null when the intent lacks a usable level or scale.
    val state = remember(applicationContext) { mutableStateOf<BatteryStatus?>(null) }
    DisposableEffect(applicationContext) {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                state.value = intent.toBatteryStatus()
            }
        }
        // Android 13 added receiver export flags, so from TIRAMISU registration passes
        // RECEIVER_NOT_EXPORTED; older releases use the plain call.
        val sticky = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            applicationContext.registerReceiver(receiver, filter)
        }
        // Registration returns the last sticky battery broadcast, or null if there is none. That
        // value fills the state before any new broadcast arrives.
        state.value = sticky?.toBatteryStatus()
        // Unregistering on dispose, or when the application context key changes, gives each
        // registration exactly one matching removal.
        onDispose { applicationContext.unregisterReceiver(receiver) }
    }
    return state.value
}

/**
 * Collects [AndroidPlayerNetworkType] and, once per composition, requests READ_PHONE_STATE via
 * [KmpPermissions] when on a cellular connection without it. After the request completes, the
 * network source refreshes its permission state.
 */
@Composable
fun rememberPlayerNetworkType(context: Context): PlayerNetworkType {
    val applicationContext = context.applicationContext
    val source = remember(applicationContext) { applicationContext.androidPlayerNetworkSource() }
    val raw = source.current.collectAsState()
    // Remembered per context, this flag limits the permission request to one per composition, even
    // though the effect restarts whenever the network type changes.
    val promptedRef = remember(context) { mutableStateOf(false) }
    LaunchedEffect(context, raw.value, promptedRef.value) {
        val type = raw.value
        if (type == AndroidPlayerNetworkType.Cellular &&
            !source.hasReadPhoneStatePermission() &&
            !promptedRef.value
        ) {
            // Setting the flag before the request restarts this effect, because its value is one
            // of the keys. The rerun sees the flag set and skips the request.
            promptedRef.value = true
            KmpPermissions.request(context, arrayOf(Permission.ReadPhoneState)) { _, _ ->
                source.refreshPhoneStatePermission()
            }
        }
    }
    return raw.value.toPlayerNetworkType()
}

private fun Intent.toBatteryStatus(): BatteryStatus? {
    // A missing extra defaults to -1, which batteryPercentOf turns into null, so the whole status
    // becomes null.
    val level = getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
    val scale = getIntExtra(BatteryManager.EXTRA_SCALE, -1)
    val percent = batteryPercentOf(level, scale) ?: return null
    val status = getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
    // A full battery counts as charging, the same as one that is actively charging.
    val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
        status == BatteryManager.BATTERY_STATUS_FULL
    return BatteryStatus(percentage = percent, charging = charging)
}

private fun AndroidPlayerNetworkType.toPlayerNetworkType(): PlayerNetworkType = when (this) {
    // Unknown is shown as Offline and Ethernet as Wifi, while each cellular generation maps to its
    // own type.
    AndroidPlayerNetworkType.Unknown, AndroidPlayerNetworkType.Offline -> PlayerNetworkType.Offline
    AndroidPlayerNetworkType.Wifi, AndroidPlayerNetworkType.Ethernet -> PlayerNetworkType.Wifi
    AndroidPlayerNetworkType.Cellular -> PlayerNetworkType.Cellular
    AndroidPlayerNetworkType.Cellular2G -> PlayerNetworkType.Cellular2G
    AndroidPlayerNetworkType.Cellular3G -> PlayerNetworkType.Cellular3G
    AndroidPlayerNetworkType.Cellular4G -> PlayerNetworkType.Cellular4G
    AndroidPlayerNetworkType.Cellular5G -> PlayerNetworkType.Cellular5G
}
