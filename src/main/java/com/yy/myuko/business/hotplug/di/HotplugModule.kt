/*
 * Registers the hotplug graph in Koin. It binds the properties, the signed client, and a Settings
 * named hotplug that the progress store and crash marker share. The downloader, installer, applier
 * and mutex are singletons, while the policy and use cases are factories. The two coordinators are
 * singletons wired at creation, so each keeps the use case instances it received first.
 */
package com.yy.myuko.business.hotplug.di

import com.russhwolf.settings.Settings
import com.yy.myuko.business.hotplug.core.BaseApkUpgradeCoordinator
import com.yy.myuko.business.hotplug.core.HotplugClient
import com.yy.myuko.business.hotplug.core.HotplugCoordinator
import com.yy.myuko.business.hotplug.core.HotplugDecisionPolicy
import com.yy.myuko.business.hotplug.core.HotplugDownloader
import com.yy.myuko.business.hotplug.core.awaitTerminal
import com.yy.myuko.business.hotplug.core.downloadToPath
import com.yy.myuko.business.hotplug.core.usecase.BaseApkUpdateUseCase
import com.yy.myuko.business.hotplug.core.usecase.HotplugReportUseCase
import com.yy.myuko.business.hotplug.core.usecase.LoadLocalPatchUseCase
import com.yy.myuko.business.hotplug.core.usecase.PatchUpdateUseCase
import com.yy.myuko.business.hotplug.core.usecase.RescueHotplugUseCase
import com.yy.myuko.business.hotplug.core.usecase.RevokePatchUseCase
import com.yy.myuko.business.hotplug.model.DownloadMode
import com.yy.myuko.business.hotplug.store.HotplugStore
import com.yy.myuko.business.hotplug.store.StartupCrashMarker
import com.yy.myuko.business.hotplug.util.BaseApkInstaller
import com.yy.myuko.business.hotplug.util.HotplugApplier
import com.yy.myuko.business.hotplug.util.HotplugRunMutex
import com.yy.myuko.component.hotplug.HotplugProperties
import com.yy.myuko.component.hotplug.createHotplugDefinition
import com.yy.myuko.component.hotplug.hotplugProperties
import com.yy.myuko.feature.zhuquedownload.ZhuqueClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * The qualifier keeps this Settings apart from any other Settings binding in the graph.
 */
private val hotplugSettingsQualifier = named("HotplugSettings")

/**
 * 热更模块：ARC1 签名的客户端、本地记录、决策策略、各用例与总协调器。
 */
val hotplugModule = module {
    single<HotplugProperties> { hotplugProperties() }
    // The signed client is the hotplug client's own (not a Koin HttpClient, which would hide the
    // shared one from the Ktor component).
    single { HotplugClient(createHotplugDefinition(get(), this, it)) } onClose { it?.client?.close() }
    // The Settings is created through the injected Settings.Factory under the name hotplug, so the
    // store and the marker read and write the same settings.
    single<Settings>(hotplugSettingsQualifier) { get<Settings.Factory>().create("hotplug") }
    single { HotplugStore(get(hotplugSettingsQualifier)) }
    single { StartupCrashMarker(get(hotplugSettingsQualifier)) }
    // As a single, every holder shares this one mutex instance.
    single { HotplugRunMutex() }
    single { HotplugApplier() }
    single<BaseApkInstaller> { BaseApkInstaller() }
    // This adapts downloadToPath to the fun interface. It always uses multi-URL Download mode and
    // passes a factory that makes a new ZhuqueClient whenever it is invoked. awaitTerminal then
    // returns the final event.
    single {
        HotplugDownloader { urls, savePath, md5, fileSize ->
            awaitTerminal(downloadToPath(urls, savePath, md5, DownloadMode.Download, fileSize) { ZhuqueClient() })
        }
    }
    // Factories give a new instance on each get, but the singleton coordinators below take theirs
    // only once.
    factory { HotplugDecisionPolicy() }
    factory { HotplugReportUseCase(get(), get()) }
    factory { PatchUpdateUseCase(get(), get(), get(), get()) }
    factory { BaseApkUpdateUseCase(get(), get(), get(), get()) }
    factory { RevokePatchUseCase(get(), get()) }
    factory { RescueHotplugUseCase(get(), get()) }
    factory { LoadLocalPatchUseCase(get(), get()) }
    // The positional gets follow the constructor order: context, client, policy, downloader,
    // installer, report, properties.
    single { BaseApkUpgradeCoordinator(get(), get(), get(), get(), get(), get(), get()) }
    // Each of the fourteen named get calls resolves its dependency by the parameter's type.
    single {
        HotplugCoordinator(
            context = get(),
            client = get(),
            store = get(),
            installer = get(),
            decisionPolicy = get(),
            hotplugReportUseCase = get(),
            patchUpdateUseCase = get(),
            baseApkUpdateUseCase = get(),
            revokePatchUseCase = get(),
            rescueHotplugUseCase = get(),
            startupCrashMarker = get(),
            runMutex = get(),
            loadLocalPatchUseCase = get(),
            properties = get(),
        )
    }
}
