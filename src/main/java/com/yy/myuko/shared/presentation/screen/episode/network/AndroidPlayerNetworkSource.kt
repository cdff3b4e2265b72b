/*
 * Tracks the device's default network and publishes a derived AndroidPlayerNetworkType through the
 * current StateFlow. Connectivity callbacks and telephony listeners each replace the inputs
 * snapshot with an updated copy. They then rebind the radio listener to the subscription that
 * resolveAndroidPlayerNetworkState picks, and publish the type it resolves. Every entry point goes
 * through runOnMainThread, so inputs and the listener fields are mutated only on the main thread.
 * Phone-state permission gates both telephony listeners, so refreshPhoneStatePermission must be
 * called after that permission changes.
 */
package com.yy.myuko.shared.presentation.screen.episode.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.yy.myuko.core.permissions.KmpPermissions
import com.yy.myuko.core.permissions.Permission
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AndroidPlayerNetworkSource(context: Context) {
  /**
   * The application context lets the long-lived callbacks and listeners avoid holding the caller's
   * context.
   */
  private val app = context.applicationContext
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * The safe cast turns a missing service into null, which start reports as Unknown.
   */
  private val connectivityManager =
    app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
  private val baseTelephonyManager =
    app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
  /**
   * Reads Unknown until the first resolution is published.
   */
  private val mutableCurrent = MutableStateFlow(AndroidPlayerNetworkType.Unknown)
  private var inputs = AndroidPlayerNetworkInputs()
  /**
   * Remembers which network the default-network callback last reported, so capability updates for
   * other networks can be ignored.
   */
  private var currentDefaultNetwork: Network? = null
  private var boundTelephonyManager: TelephonyManager? = null
  private var radioListener: PhoneStateListener? = null
  private var activeDataListener: PhoneStateListener? = null
  /**
   * Makes start idempotent.
   */
  private var started = false

  private val networkCallback = object : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
      runOnMainThread {
        currentDefaultNetwork = network
        refreshNetwork(network)
      }
    }

    override fun onCapabilitiesChanged(
      network: Network,
      networkCapabilities: NetworkCapabilities,
    ) {
      runOnMainThread {
        // Drops capability changes for a network other than the tracked default; when nothing is
        // tracked yet, the reporting network is adopted.
        if (currentDefaultNetwork != null && currentDefaultNetwork != network) {
          return@runOnMainThread
        }
        currentDefaultNetwork = network
        applyCapabilities(networkCapabilities)
      }
    }

    override fun onLost(network: Network) {
      runOnMainThread {
        if (currentDefaultNetwork == network) {
          currentDefaultNetwork = null
        }
        // Re-queries the active network, which may be null, instead of leaving stale capabilities
        // in place.
        refreshDefaultNetwork()
      }
    }
  }

  val current: StateFlow<AndroidPlayerNetworkType> = mutableCurrent.asStateFlow()

  init {
    // If the source is built off the main thread, start is only posted, so current stays Unknown
    // until it runs.
    runOnMainThread(::start)
  }

  fun hasReadPhoneStatePermission(): Boolean {
    return KmpPermissions.isGrantedPermissions(app, Permission.ReadPhoneState)
  }

  /**
   * Re-reads the permission and re-resolves, registering or dropping the telephony listeners when
   * the grant has changed.
   */
  fun refreshPhoneStatePermission() {
    runOnMainThread {
      synchronizePhoneStatePermission()
      refreshDefaultNetwork()
    }
  }

  private fun start() {
    if (started) return
    started = true
    // Without a connectivity manager no callback is registered; started stays true, so later calls
    // never retry.
    val manager = connectivityManager ?: run {
      publish(AndroidPlayerNetworkType.Unknown)
      return
    }
    synchronizePhoneStatePermission()
    try {
      // The handler overload exists only from O; on older levels callbacks arrive on another
      // thread and runOnMainThread posts them.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        manager.registerDefaultNetworkCallback(networkCallback, mainHandler)
      } else {
        manager.registerDefaultNetworkCallback(networkCallback)
      }
    } catch (_: SecurityException) {
      publish(AndroidPlayerNetworkType.Unknown)
      return
    }
    // Reads the current default network right away rather than waiting for the first callback.
    refreshDefaultNetwork()
  }

  private fun refreshDefaultNetwork() {
    val manager = connectivityManager ?: return
    synchronizePhoneStatePermission()
    currentDefaultNetwork = manager.activeNetwork
    refreshNetwork(currentDefaultNetwork)
  }

  private fun refreshNetwork(network: Network?) {
    applyCapabilities(connectivityManager?.getNetworkCapabilities(network))
  }

  private fun applyCapabilities(capabilities: NetworkCapabilities?) {
    // The permission is synchronized first, so the active-data lookup below sees the current
    // grant.
    synchronizePhoneStatePermission()
    inputs = inputs.copy(
      transport = capabilities.toAndroidNetworkTransport(),
      networkSubscriptionId = capabilities.readSubscriptionId(),
      activeDataSubscriptionId = currentActiveDataSubscriptionId(),
      defaultDataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId().validSubscriptionId(),
    )
    // Rebinding happens before publishing, so a newly bound subscription's cellular type is
    // already in inputs when the state is resolved.
    reconcileRadioListener()
    publishResolvedState()
  }

  /**
   * Returns null without the permission; from R it queries the platform, while below R it keeps
   * whatever value the active-data listener last stored.
   */
  private fun currentActiveDataSubscriptionId(): Int? {
    if (!inputs.hasReadPhoneStatePermission) return null
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      try {
        SubscriptionManager.getActiveDataSubscriptionId().validSubscriptionId()
      } catch (_: SecurityException) {
        null
      }
    } else {
      inputs.activeDataSubscriptionId
    }
  }

  /**
   * Acts only when the grant flips, so repeated calls do not re-register listeners; losing the
   * grant drops both listeners and resets the radio fields.
   */
  private fun synchronizePhoneStatePermission() {
    val hasPermission = hasReadPhoneStatePermission()
    if (inputs.hasReadPhoneStatePermission == hasPermission) return
    inputs = inputs.copy(
      hasReadPhoneStatePermission = hasPermission,
      activeDataSubscriptionId = if (hasPermission) currentActiveDataSubscriptionId() else null,
    )
    if (hasPermission) {
      registerActiveDataListener()
    } else {
      unregisterActiveDataListener()
    }
    if (!hasPermission) {
      unbindRadioListener()
    }
  }

  /**
   * Rebinds when the resolver's chosen subscription differs from the bound one, or when nothing is
   * bound. For example, with 1 bound and 2 chosen, it unbinds, which resets cellularType to
   * Cellular, then binds 2. A failed bind leaves radioListener null, so the next call tries again.
   */
  private fun reconcileRadioListener() {
    val desiredSubscriptionId = resolveAndroidPlayerNetworkState(inputs).dataSubscriptionId
    if (inputs.radioSubscriptionId != desiredSubscriptionId || radioListener == null) {
      unbindRadioListener()
      if (desiredSubscriptionId != null) {
        bindRadioListener(desiredSubscriptionId)
      }
    }
  }

  private fun bindRadioListener(subscriptionId: Int) {
    val manager = baseTelephonyManager
      ?.createForSubscriptionId(subscriptionId)
      ?: return
    // Seeds the type from the current data network so the state is right before the first listener
    // event, falling back to plain Cellular if access is denied.
    val cellularType = try {
      manager.dataNetworkType.toAndroidPlayerNetworkType()
    } catch (_: SecurityException) {
      AndroidPlayerNetworkType.Cellular
    }
    inputs = inputs.copy(
      radioSubscriptionId = subscriptionId,
      cellularType = cellularType,
    )
    // Display info is only available from Android R; older versions listen to the data connection state.
    val listener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      RadioDisplayInfoListener { displayInfo ->
        updateRadioType(
          subscriptionId = subscriptionId,
          type = displayInfo.toAndroidPlayerNetworkType(),
        )
      }
    } else {
      LegacyRadioTypeListener { networkType ->
        updateRadioType(
          subscriptionId = subscriptionId,
          type = networkType.toAndroidPlayerNetworkType(),
        )
      }
    }
    // The event mask must match the listener variant chosen above.
    val events = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
    } else {
      @Suppress("DEPRECATION")
      PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
    }
    try {
      manager.listen(listener, events)
    } catch (_: SecurityException) {
      // Clears the radio fields so the next reconcile retries the bind.
      inputs = inputs.copy(
        radioSubscriptionId = null,
        cellularType = AndroidPlayerNetworkType.Cellular,
      )
      return
    }
    boundTelephonyManager = manager
    radioListener = listener
  }

  private fun updateRadioType(subscriptionId: Int, type: AndroidPlayerNetworkType) {
    // Ignores events from a listener whose subscription is no longer bound, such as ones posted
    // before an unbind.
    if (inputs.radioSubscriptionId != subscriptionId) return
    inputs = inputs.copy(cellularType = type)
    publishResolvedState()
  }

  private fun registerActiveDataListener() {
    val telephonyManager = baseTelephonyManager ?: return
    // The active-data-subscription event needs Q, and an existing listener is never registered
    // twice.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || activeDataListener != null) return
    val listener = ActiveDataSubscriptionListener { subscriptionId ->
      inputs = inputs.copy(
        activeDataSubscriptionId = subscriptionId.validSubscriptionId(),
        defaultDataSubscriptionId =
          SubscriptionManager.getDefaultDataSubscriptionId().validSubscriptionId(),
      )
      reconcileRadioListener()
      publishResolvedState()
    }
    // The field is set before listen and cleared again if registration is refused.
    activeDataListener = listener
    try {
      telephonyManager.listen(listener, PhoneStateListener.LISTEN_ACTIVE_DATA_SUBSCRIPTION_ID_CHANGE)
    } catch (_: SecurityException) {
      activeDataListener = null
    }
  }

  private fun unregisterActiveDataListener() {
    val listener = activeDataListener ?: return
    baseTelephonyManager?.listen(listener, PhoneStateListener.LISTEN_NONE)
    activeDataListener = null
  }

  /**
   * Also resets cellularType to the generic Cellular default, so a type from an unbound
   * subscription is never reused.
   */
  private fun unbindRadioListener() {
    radioListener?.let { listener ->
      boundTelephonyManager?.listen(listener, PhoneStateListener.LISTEN_NONE)
    }
    boundTelephonyManager = null
    radioListener = null
    inputs = inputs.copy(
      radioSubscriptionId = null,
      cellularType = AndroidPlayerNetworkType.Cellular,
    )
  }

  private fun publishResolvedState() {
    publish(resolveAndroidPlayerNetworkState(inputs).type)
  }

  private fun publish(type: AndroidPlayerNetworkType) {
    mutableCurrent.value = type
  }

  private fun runOnMainThread(action: () -> Unit) {
    // Runs inline when already on the main thread, which keeps steps like start in order; other
    // threads post to the main handler.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      action()
    } else {
      mainHandler.post(action)
    }
  }
}
