package com.yy.myuko.core.permissions

/**
 * The permissions the app can check and request; each maps to the platform permissions in
 * PermissionMapper.
 */
enum class Permission {
    Camera,
    Microphone,
    Storage,
    MediaAudio,
    MediaVideo,
    MediaImages,
    LocationCoarse,
    LocationFine,
    LocationBackground,
    BluetoothConnect,
    BluetoothScan,
    BluetoothAdvertise,
    NearbyWifi,
    Sensors,
    Motion,
    Notifications,
    Contacts,
    Calendar,
    CallLog,
    Phone,
    Sms,
    ReadPhoneState,
    IgnoreBatteryOptimizations,
    SystemAlertWindow,
    PictureInPicture,
    RequestInstallPackages,
    GetInstalledApps,
    Shortcut,
    Internet,
    BackgroundTasks,
}
