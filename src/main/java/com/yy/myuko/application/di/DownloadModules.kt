package com.yy.myuko.application.di

import android.content.Context
import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.download.di.downloadDataModule
import com.yy.myuko.shared.domain.download.DownloadNetworkMonitor
import com.yy.myuko.shared.domain.download.di.downloadDomainModule
import org.koin.dsl.onClose

/**
 * 下载模块装配入口
 *
 * 引用 domain + data 模块，并注册 Android 侧的 DownloadNetworkMonitor。
 */
val downloadModules: KoinBootDSL.() -> Unit = {

    /**
     * 引入下载域模块与数据模块
     */
    modules(downloadDomainModule, downloadDataModule)

    module {
        // DownloadNetworkMonitor（需Context），关闭时释放监听
        single<DownloadNetworkMonitor> {
            // Created once per Koin instance. onClose runs when Koin shuts down and closes the
            // monitor, releasing its listener; the instance may be null there.
            DownloadNetworkMonitor(get<Context>())
        } onClose { it?.close() }
    }
}
