// Stand-in for com.hjq.permissions.XXPermissions / OnPermissionCallback (XXPermissions), which no
// registry serves here. Written from the project's callers (core/permissions/KmpPermissions):
// isGrantedPermissions, and with(context).permissions(list).request { granted, denied -> }. Hands on
// to Android's permission APIs: ContextCompat.checkSelfPermission (or the settings check of a special
// permission) and the activity's ActivityResultRegistry with RequestMultiplePermissions.
package com.hjq.permissions

import android.app.AppOpsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.hjq.permissions.permission.base.IPermission
import java.util.concurrent.atomic.AtomicInteger

/** Receives the outcome of a request: the requested permissions split into granted and denied. */
fun interface OnPermissionCallback {
    fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>)
}

/**
 * A permission request for [context]; see [with].
 */
class XXPermissions private constructor(
    private val context: Context,
) {
    private val requested = mutableListOf<IPermission>()

    /** Adds [permissions] to the request. */
    fun permissions(permissions: List<IPermission>): XXPermissions = apply {
        requested += permissions
    }

    /**
     * Asks for the permissions not granted yet and reports the outcome to [callback]. Runtime
     * permissions are asked through the activity's permission dialog; without an activity, and for
     * special permissions (settings pages), those not granted are reported denied.
     */
    fun request(callback: OnPermissionCallback) {
        val missing = requested.filterNot { isGranted(context, it) }
        val activity = context.findActivity()
        val askable = missing.filterNot { it.permissionName in specialPermissions }
        if (askable.isEmpty() || activity == null) {
            report(callback, denied = missing.map { it.permissionName }.toSet())
            return
        }
        val key = "com.hjq.permissions.request#${requestCounter.incrementAndGet()}"
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            key,
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { results ->
            launcher?.unregister()
            val stillDenied = missing
                .filter { results[it.permissionName] != true && !isGranted(context, it) }
                .map { it.permissionName }
                .toSet()
            report(callback, denied = stillDenied)
        }
        launcher.launch(askable.map { it.permissionName }.distinct().toTypedArray())
    }

    private fun report(callback: OnPermissionCallback, denied: Set<String>) {
        val (deniedList, grantedList) = requested.partition { it.permissionName in denied }
        callback.onResult(grantedList, deniedList)
    }

    companion object {
        private val requestCounter = AtomicInteger()

        /** Permissions granted on a settings page rather than through the permission dialog. */
        private val specialPermissions = setOf(
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.REQUEST_INSTALL_PACKAGES",
            "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
            "android.permission.PICTURE_IN_PICTURE",
        )

        /** Starts a request for [context]. */
        fun with(context: Context): XXPermissions = XXPermissions(context)

        /** True when every one of [permissions] is granted. */
        fun isGrantedPermissions(context: Context, permissions: List<IPermission>): Boolean =
            permissions.all { isGranted(context, it) }

        private fun isGranted(context: Context, permission: IPermission): Boolean =
            when (permission.permissionName) {
                "android.permission.MANAGE_EXTERNAL_STORAGE" ->
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
                "android.permission.SYSTEM_ALERT_WINDOW" -> Settings.canDrawOverlays(context)
                "android.permission.REQUEST_INSTALL_PACKAGES" -> context.packageManager.canRequestPackageInstalls()
                "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" ->
                    context.getSystemService(PowerManager::class.java)
                        ?.isIgnoringBatteryOptimizations(context.packageName) == true
                "android.permission.PICTURE_IN_PICTURE" ->
                    @Suppress("DEPRECATION")
                    context.getSystemService(AppOpsManager::class.java)?.checkOpNoThrow(
                        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        Process.myUid(),
                        context.packageName,
                    ) == AppOpsManager.MODE_ALLOWED
                else -> ContextCompat.checkSelfPermission(context, permission.permissionName) ==
                    PackageManager.PERMISSION_GRANTED
            }

        private tailrec fun Context.findActivity(): ComponentActivity? = when (this) {
            is ComponentActivity -> this
            is ContextWrapper -> baseContext.findActivity()
            else -> null
        }
    }
}
