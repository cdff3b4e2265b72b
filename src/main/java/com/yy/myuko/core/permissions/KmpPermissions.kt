/*
 * Wraps XXPermissions for the app's Permission type. Each Permission is expanded to its library
 * permissions before checking or requesting, and the request callback's lists are mapped back onto
 * the caller's Permissions.
 */
package com.yy.myuko.core.permissions

import android.content.Context
import com.hjq.permissions.XXPermissions

object KmpPermissions {

    /**
     * 判断是否拥有指定权限
     */
    fun isGrantedPermissions(context: Context, vararg permissions: Permission): Boolean {
        return XXPermissions.isGrantedPermissions(
            context,
            permissions.toList().toIPermissionList()
        )
    }


    /**
     * 申请权限
     */
    fun request(
        context: Context,
        permissions: Array<Permission>,
        result: (grantedList: List<Permission>, deniedList: List<Permission>) -> (Unit)
    ) {
        XXPermissions.with(context)
            .permissions(permissions.toList().toIPermissionList()) // 设置权限
            .request { grantedList, deniedList ->
                val localPermissions = permissions.toList()
                result(
                    grantedList.toPermissionList(localPermissions),
                    deniedList.toPermissionList(localPermissions)
                )
            }
    }

}
