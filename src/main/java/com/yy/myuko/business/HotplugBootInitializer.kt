package com.yy.myuko.business

import com.yy.myuko.business.hotplug.HotplugBusinessExtender
import com.yy.myuko.business.hotplug.di.hotplugModule
import com.yy.myuko.component.koin.KoinBootDSL

/**
 * 热插拔分包 Initializer。把 HotplugBusinessExtender 与 hotplugModule 通过 extenders + modules 注入 dsl。
 */
val hotplugBootInitializer: KoinBootDSL.() -> Unit = {
    extenders(HotplugBusinessExtender())
    modules(hotplugModule)
}
