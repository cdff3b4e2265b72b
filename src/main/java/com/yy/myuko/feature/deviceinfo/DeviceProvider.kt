package com.yy.myuko.feature.deviceinfo

/**
 * Device, app and OS facts the API layer and reports send along.
 */
interface DeviceProvider {
    val appSignatureSha256: String

    /**
     * Suspending call: it either returns the id or suspends and later resumes the given
     * continuation with it.
     */
    suspend fun awaitDeviceId(): String

    val appVersion: String

    val appVersionCode: Long

    val deviceId: String

    val deviceModel: String

    val deviceName: String

    val deviceType: Int

    val hotplugVersion: String

    val language: String

    val networkType: String

    val os: String

    val osVersion: String

    val packageName: String

    val platform: String

    val screenHeight: Int

    val screenWidth: Int

    val timeZone: String
}
