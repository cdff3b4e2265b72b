/*
 * Maps each Permission to the XXPermissions IPermission objects behind it and back. The table is
 * built lazily on first use and has one key for each enum entry. toIPermissionList flattens those
 * lists for the library, and toPermissionList takes a library result and keeps the Permissions
 * from an earlier list whose IPermissions all appear in it by name.
 */
package com.yy.myuko.core.permissions

import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission

/**
 * associateWith over Permission.entries, together with a when that has no else, gives every entry
 * a key, so a new enum value does not compile until it is mapped here.
 */
private val permissionMap: Map<Permission, List<IPermission>> by lazy {
    Permission.entries.associateWith { permission ->
        when (permission) {
            Permission.Camera -> listOf(PermissionLists.getCameraPermission())
            Permission.Microphone -> listOf(PermissionLists.getRecordAudioPermission())
            Permission.Storage -> listOf(PermissionLists.getManageExternalStoragePermission())
            Permission.MediaAudio -> listOf(PermissionLists.getReadMediaAudioPermission())
            Permission.MediaVideo -> listOf(PermissionLists.getReadMediaVideoPermission())
            Permission.MediaImages -> listOf(PermissionLists.getReadMediaImagesPermission())

            Permission.LocationCoarse -> listOf(PermissionLists.getAccessCoarseLocationPermission())
            Permission.LocationFine -> listOf(PermissionLists.getAccessFineLocationPermission())
            Permission.LocationBackground -> listOf(PermissionLists.getAccessBackgroundLocationPermission())

            Permission.BluetoothConnect -> listOf(PermissionLists.getBluetoothConnectPermission())
            Permission.BluetoothScan -> listOf(PermissionLists.getBluetoothScanPermission())
            Permission.BluetoothAdvertise -> listOf(PermissionLists.getBluetoothAdvertisePermission())
            Permission.NearbyWifi -> listOf(PermissionLists.getNearbyWifiDevicesPermission())

            Permission.Sensors -> listOf(PermissionLists.getBodySensorsPermission())
            Permission.Motion -> listOf(PermissionLists.getActivityRecognitionPermission())

            Permission.Notifications -> listOf(PermissionLists.getPostNotificationsPermission())

            Permission.Contacts -> listOf(PermissionLists.getReadContactsPermission())
            Permission.Calendar -> listOf(PermissionLists.getReadCalendarPermission())
            Permission.CallLog -> listOf(PermissionLists.getReadCallLogPermission())

            Permission.Phone -> listOf(PermissionLists.getCallPhonePermission())
            Permission.Sms -> listOf(PermissionLists.getSendSmsPermission())
            Permission.ReadPhoneState -> listOf(PermissionLists.getReadPhoneStatePermission())
            Permission.IgnoreBatteryOptimizations -> listOf(PermissionLists.getRequestIgnoreBatteryOptimizationsPermission())

            Permission.SystemAlertWindow -> listOf(PermissionLists.getSystemAlertWindowPermission())
            Permission.PictureInPicture -> listOf(PermissionLists.getPictureInPicturePermission())
            Permission.RequestInstallPackages -> listOf(PermissionLists.getRequestInstallPackagesPermission())

            Permission.GetInstalledApps -> listOf(PermissionLists.getGetInstalledAppsPermission())
            Permission.Shortcut -> listOf(getInstallShortcutPermission())
            Permission.Internet -> listOf(getInternetPermission())

            // Uses the same IPermission as IgnoreBatteryOptimizations, so when both are requested,
            // one grant reports both as granted in toPermissionList.
            Permission.BackgroundTasks -> listOf(PermissionLists.getRequestIgnoreBatteryOptimizationsPermission())

        }
    }
}

fun Permission.toIPermission(): List<IPermission> {
    // With every entry mapped, this error branch is not reached; error throws
    // IllegalStateException.
    return permissionMap[this] ?: error("未找到权限：$this")
}

fun List<Permission>.toIPermissionList(): List<IPermission> {
    // Duplicates are kept, such as the shared battery permission from IgnoreBatteryOptimizations
    // and BackgroundTasks.
    return map { it.toIPermission() }.flatten()
}

fun List<IPermission>.toPermissionList(previousList: List<Permission>): List<Permission> {
    // Matching is by name through a set, so one result entry can satisfy several Permissions.
    val iPermissionSet = map { it.permissionName }.toSet()
    return previousList.filter {
        val toIPermission = it.toIPermission()
        // Example: a request for [Camera, Microphone] with only the camera granted yields [Camera]
        // here.
        toIPermission.all { iPermission -> iPermission.permissionName in iPermissionSet }
    }
}
