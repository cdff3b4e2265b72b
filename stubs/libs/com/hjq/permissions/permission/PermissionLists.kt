// Stand-in for com.hjq.permissions.permission.PermissionLists (XXPermissions), which no registry
// serves here. Written from the project's callers (core/permissions/PermissionMapper): one factory
// per permission the app maps.
package com.hjq.permissions.permission

import com.hjq.permissions.permission.base.IPermission

/**
 * Each factory in PermissionLists wraps one permission name in a NamedPermission, which carries
 * nothing else; as a data class it compares by that name, so two calls for the same permission
 * give equal objects.
 */
private data class NamedPermission(override val permissionName: String) : IPermission

/** The permissions [com.hjq.permissions.XXPermissions] checks and requests. */
object PermissionLists {
    private fun named(name: String): IPermission = NamedPermission(name)

    fun getCameraPermission(): IPermission = named("android.permission.CAMERA")
    fun getRecordAudioPermission(): IPermission = named("android.permission.RECORD_AUDIO")
    fun getManageExternalStoragePermission(): IPermission = named("android.permission.MANAGE_EXTERNAL_STORAGE")
    fun getReadMediaAudioPermission(): IPermission = named("android.permission.READ_MEDIA_AUDIO")
    fun getReadMediaVideoPermission(): IPermission = named("android.permission.READ_MEDIA_VIDEO")
    fun getReadMediaImagesPermission(): IPermission = named("android.permission.READ_MEDIA_IMAGES")
    fun getAccessCoarseLocationPermission(): IPermission = named("android.permission.ACCESS_COARSE_LOCATION")
    fun getAccessFineLocationPermission(): IPermission = named("android.permission.ACCESS_FINE_LOCATION")
    fun getAccessBackgroundLocationPermission(): IPermission = named("android.permission.ACCESS_BACKGROUND_LOCATION")
    fun getBluetoothConnectPermission(): IPermission = named("android.permission.BLUETOOTH_CONNECT")
    fun getBluetoothScanPermission(): IPermission = named("android.permission.BLUETOOTH_SCAN")
    fun getBluetoothAdvertisePermission(): IPermission = named("android.permission.BLUETOOTH_ADVERTISE")
    fun getNearbyWifiDevicesPermission(): IPermission = named("android.permission.NEARBY_WIFI_DEVICES")
    fun getBodySensorsPermission(): IPermission = named("android.permission.BODY_SENSORS")
    fun getActivityRecognitionPermission(): IPermission = named("android.permission.ACTIVITY_RECOGNITION")
    fun getPostNotificationsPermission(): IPermission = named("android.permission.POST_NOTIFICATIONS")
    fun getReadContactsPermission(): IPermission = named("android.permission.READ_CONTACTS")
    fun getReadCalendarPermission(): IPermission = named("android.permission.READ_CALENDAR")
    fun getReadCallLogPermission(): IPermission = named("android.permission.READ_CALL_LOG")
    fun getCallPhonePermission(): IPermission = named("android.permission.CALL_PHONE")
    fun getSendSmsPermission(): IPermission = named("android.permission.SEND_SMS")
    fun getReadPhoneStatePermission(): IPermission = named("android.permission.READ_PHONE_STATE")
    fun getRequestIgnoreBatteryOptimizationsPermission(): IPermission =
        named("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
    fun getSystemAlertWindowPermission(): IPermission = named("android.permission.SYSTEM_ALERT_WINDOW")
    fun getPictureInPicturePermission(): IPermission = named("android.permission.PICTURE_IN_PICTURE")
    fun getRequestInstallPackagesPermission(): IPermission = named("android.permission.REQUEST_INSTALL_PACKAGES")
    fun getGetInstalledAppsPermission(): IPermission = named("com.android.permission.GET_INSTALLED_APPS")
}
