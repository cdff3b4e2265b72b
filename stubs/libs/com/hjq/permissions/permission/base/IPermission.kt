// Stand-in for com.hjq.permissions.permission.base.IPermission (XXPermissions), which no registry
// serves here. Written from the project's callers (core/permissions), which read the permission's
// name.
package com.hjq.permissions.permission.base

/** A permission, named as in the manifest. */
interface IPermission {
    val permissionName: String
}
