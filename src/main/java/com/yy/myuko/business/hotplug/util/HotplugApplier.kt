/*
 * Passes a downloaded patch file to Tinker, or removes the current patch through Tinker. Neither
 * method makes a suspending call, even though both are marked suspend.
 */
package com.yy.myuko.business.hotplug.util

import android.content.Context
import com.tencent.tinker.lib.tinker.TinkerInstaller

/**
 * 补丁安装调度器：负责"应用补丁"与"清理补丁"的系统级操作。
 *
 * - applyPatch：调用 Tinker SDK 加载补丁文件。
 * - cleanPatch：清理当前补丁。
 */
class HotplugApplier {

    /**
     * 应用补丁文件（触发 Tinker 加载）。
     */
    suspend fun applyPatch(context: Context, path: String) {
        TinkerInstaller.onReceiveUpgradePatch(context, path)
    }

    /**
     * 清理当前补丁。
     */
    suspend fun cleanPatch(context: Context) {
        TinkerInstaller.cleanPatch(context)
    }
}
