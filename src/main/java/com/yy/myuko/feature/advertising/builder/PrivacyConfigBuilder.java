package com.yy.myuko.feature.advertising.builder;

import android.content.pm.PackageInfo;

import androidx.compose.runtime.internal.StabilityInferred;

import com.yy.myuko.feature.advertising.config.PrivacyConfig;

import java.util.List;

/**
 * Privacy configuration builder.
 *
 * Used to customize ad SDK privacy policies:
 * - Control access to sensitive device information
 * - Set user data usage permissions
 */
@StabilityInferred(parameters = 0)
public final class PrivacyConfigBuilder {
    /** Whether location information access is allowed */
    private boolean canUseLocation = true;

    /** Whether phone information access is allowed */
    private boolean canUsePhoneState = true;

    /** Whether Android ID access is allowed */
    private boolean canUseAndroidId = true;

    /** Whether OAID access is allowed */
    private boolean canUseOaid = true;

    /** Whether application installed list access is allowed */
    private boolean canUseAppList = true;

    /** Whether Wi-Fi status access is allowed */
    private boolean canUseWifiState = true;

    /** Whether external storage access is allowed */
    private boolean canUseWriteExternal = true;

    /** Whether MAC address access is allowed */
    private boolean canUseMacAddress = true;

    /** Whether audio recording permission usage is allowed */
    private boolean canUsePermissionRecordAudio = true;

    /** Custom Android ID value */
    private String customAndroidId;

    /** Custom IMEI value */
    private String customImei;

    /** Custom OAID value */
    private String customOaid;

    /** Custom installed application package information list */
    private List<? extends PackageInfo> customInstalledPackages;

    /** Custom MAC address value */
    private String customMacAddress;

    /**
     * Builds privacy configuration instance.
     *
     * @return Configured PrivacyConfig instance
     */
    public final PrivacyConfig build() {
        // Arguments are positional and mostly booleans, so a swap still compiles but silently
        // changes a permission. The MAC address flag comes before the external storage flag here,
        // unlike the field order. The second argument is always null, and no field feeds it. Each
        // call builds a new config from the current values. Every permission flag defaults to
        // true, so access stays allowed unless a setter clears it.
        return new PrivacyConfig(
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
                canUsePermissionRecordAudio);
    }

    /**
     * Sets whether location information access is allowed.
     *
     * @param canUse Whether to allow location information access
     */
    public final void setCanUseLocation(boolean canUse) {
        // Setters return void, so calls cannot be chained.
        this.canUseLocation = canUse;
    }

    /**
     * Sets whether phone information access is allowed.
     *
     * @param canUse Whether to allow phone information access
     */
    public final void setCanUsePhoneState(boolean canUse) {
        this.canUsePhoneState = canUse;
    }
}
