package com.yy.myuko.business.hotplug.util;

import android.content.Context;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 补丁安装调度器：负责"应用补丁"与"清理补丁"的系统级操作。
 *
 * - applyPatch：调用 Tinker SDK 加载补丁文件。
 * - cleanPatch：清理当前补丁。
 */
public final class HotplugApplier {

    /**
     * 应用补丁文件（触发 Tinker 加载）。
     */
    public final Object applyPatch(Context context, String path, Continuation<? super Unit> continuation) {
        // Returns right after passing the path to Tinker. This method does not observe whether the
        // patch succeeds or fails.
        TinkerInstaller.onReceiveUpgradePatch(context, path);
        return Unit.INSTANCE;
    }

    /**
     * 清理当前补丁。
     */
    public final Object cleanPatch(Context context, Continuation<? super Unit> continuation) {
        TinkerInstaller.cleanPatch(context);
        return Unit.INSTANCE;
    }
}
