package com.yy.myuko.feature.advertising.builder

import android.content.pm.PackageInfo
import com.yy.myuko.feature.advertising.config.PrivacyConfig

/**
 * Privacy configuration builder.
 *
 * Used to customize ad SDK privacy policies:
 * - Control access to sensitive device information
 * - Set user data usage permissions
 */
class PrivacyConfigBuilder {
    /** Whether location information access is allowed */
    var canUseLocation: Boolean = true

    /** Whether phone information access is allowed */
    var canUsePhoneState: Boolean = true

    /** Whether Android ID access is allowed */
    private var canUseAndroidId = true

    /** Whether OAID access is allowed */
    private var canUseOaid = true

    /** Whether application installed list access is allowed */
    private var canUseAppList = true

    /** Whether Wi-Fi status access is allowed */
    private var canUseWifiState = true

    /** Whether external storage access is allowed */
    private var canUseWriteExternal = true

    /** Whether MAC address access is allowed */
    private var canUseMacAddress = true

    /** Whether audio recording permission usage is allowed */
    private var canUsePermissionRecordAudio = true

    /** Custom Android ID value */
    private var customAndroidId: String? = null

    /** Custom IMEI value */
    private var customImei: String? = null

    /** Custom OAID value */
    private var customOaid: String? = null

    /** Custom installed application package information list */
    private var customInstalledPackages: List<PackageInfo>? = null

    /** Custom MAC address value */
    private var customMacAddress: String? = null

    /**
     * Builds privacy configuration instance.
     *
     * @return Configured PrivacyConfig instance
     */
    fun build(): PrivacyConfig {
        // Arguments are positional and mostly booleans, so a swap still compiles but silently
        // changes a permission. The MAC address flag comes before the external storage flag here,
        // unlike the field order. The second argument is always null, and no field feeds it. Each
        // call builds a new config from the current values. Every permission flag defaults to
        // true, so access stays allowed unless a setter clears it.
        return PrivacyConfig(
            canUseLocation,
            null,
            canUsePhoneState,
            customImei,
            canUseAndroidId,
            customAndroidId,
            canUseOaid,
            customOaid,
            canUseAppList,
            customInstalledPackages,
            canUseWifiState,
            canUseMacAddress,
            customMacAddress,
            canUseWriteExternal,
            canUsePermissionRecordAudio,
        )
    }
}
