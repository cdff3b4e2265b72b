package com.yy.myuko.core.permissions

import com.hjq.permissions.permission.base.IPermission

/**
 * A manifest permission that the permission lists do not offer, known only by its name.
 */
private class ManifestPermission(override val permissionName: String) : IPermission

/** Lets the app add shortcuts to the launcher. */
fun getInstallShortcutPermission(): IPermission =
    ManifestPermission("com.android.launcher.permission.INSTALL_SHORTCUT")

/** Lets the app open network sockets; granted at install. */
fun getInternetPermission(): IPermission = ManifestPermission("android.permission.INTERNET")
