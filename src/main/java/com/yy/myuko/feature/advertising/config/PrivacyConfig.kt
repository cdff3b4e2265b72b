package com.yy.myuko.feature.advertising.config

import android.content.pm.PackageInfo
import android.location.Location
import com.yy.myuko.feature.advertising.status.ConsentStatus
import com.yy.myuko.feature.advertising.status.UserAgeStatus

/** The privacy answers the ad SDK gets through its custom controller. */
data class PrivacyConfig(
    val canUseLocation: Boolean,
    val location: Location?,
    val canUsePhoneState: Boolean,
    val devImei: String?,
    val canUseAndroidId: Boolean,
    val androidId: String?,
    val canUseOaid: Boolean,
    val customOaid: String?,
    val canUseAppList: Boolean,
    val installedPackages: List<PackageInfo>?,
    val canUseWifiState: Boolean,
    val canUseMacAddress: Boolean,
    val macAddress: String?,
    val canUseWriteExternal: Boolean,
    val canUsePermissionRecordAudio: Boolean,
)

/** User and consent settings copied onto the ad SDK, with its privacy answers. */
data class PlatformConfig(
    val userAge: Int,
    val isAdult: Boolean,
    val isPersonalizedAdvertisingOn: Boolean,
    val isAgeRestrictedUser: UserAgeStatus,
    val userGDPRConsentStatus: ConsentStatus,
    val privacyConfig: PrivacyConfig,
)
