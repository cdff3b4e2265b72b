/*
 * Describes the running Android device from android.os.Build values.
 */
package com.yy.myuko.core.platform

import android.os.Build

/**
 * Only the first supported ABI sets the arch; a missing ABI list or any other ABI falls back to
 * ARMV8A.
 */
internal fun currentPlatformImpl(): Platform =
    Platform.Android(
        arch =
            when (Build.SUPPORTED_ABIS?.firstOrNull()?.lowercase()) {
                "armeabi-v7a" -> Arch.ARMV7A
                "x86_64" -> Arch.X86_64
                else -> Arch.ARMV8A
            },
        osVersion = Build.VERSION.RELEASE,
        deviceModel = Build.MODEL,
    )
