// Stand-in for com.windmill.sdk.WMAdConfig / WMCustomController (WindMill ad SDK), which no registry
// serves here. Written from the project's callers (Advertising_android.kt builds the config with a
// custom controller and overrides the controller's privacy answers).
package com.windmill.sdk

import android.location.Location

/** Settings the SDK is started with. */
class WMAdConfig private constructor(
    val customController: WMCustomController?,
) {
    class Builder {
        private var customController: WMCustomController? = null

        fun customController(controller: WMCustomController): Builder = apply { customController = controller }

        fun build(): WMAdConfig = WMAdConfig(customController)
    }
}

/** The app's answers to what device data the SDK may use. */
abstract class WMCustomController {
    open fun isCanUseLocation(): Boolean = true

    open fun getLocation(): Location? = null

    open fun isCanUseAppList(): Boolean = true

    open fun getDevImei(): String? = null

    open fun isCanUsePhoneState(): Boolean = true

    open fun getDevOaid(): String? = null

    open fun getAndroidId(): String? = null

    open fun isCanUseWriteExternal(): Boolean = true

    open fun getMacAddress(): String? = null

    open fun isCanUsePermissionRecordAudio(): Boolean = true

    open fun isCanUseWifiState(): Boolean = true

    open fun isCanUseAndroidId(): Boolean = true
}
