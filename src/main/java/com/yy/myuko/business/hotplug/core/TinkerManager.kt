package com.yy.myuko.business.hotplug.core

import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.lib.tinker.TinkerInstaller

/**
 * Tinker 的安装入口，由 [com.yy.myuko.app.tinker.AppLike] 在进程启动时调用。
 */
object TinkerManager {

    /** 已绑定基础 Context、等待安装的 ApplicationLike。 */
    private var pending: ApplicationLike? = null

    /** 基础 Context 绑定后调用：记下 [applicationLike]，安装在 [initialize] 中进行。 */
    fun preinitialize(applicationLike: ApplicationLike) {
        pending = applicationLike
    }

    /** 安装 Tinker，每个 ApplicationLike 只安装一次；补丁的接收与加载交给 Tinker。 */
    fun initialize(applicationLike: ApplicationLike) {
        if (pending !== applicationLike) return
        pending = null
        TinkerInstaller.install(applicationLike)
    }
}
