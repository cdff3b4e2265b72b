/*
 * Builds and starts the app's Koin dependency container. runMyukoApp creates a KoinBoot and a
 * KoinBootDSL that wraps it, and passes that one DSL through boot initializers, property blocks,
 * the caller's own block and module registration, in that fixed order. Only after that does it run
 * the boot and return the resulting Koin instance. registerProperties, profileProperties and
 * envProperties fill in configuration, while configureAppModules declares modules, the ordered
 * extender list, a few inline bindings and every feature module group.
 */
package com.yy.myuko.application

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import co.touchlab.kermit.Severity
import com.yy.myuko.api.secure.api
import com.yy.myuko.application.advertising.AdvertisingInitExtender
import com.yy.myuko.application.auth.LegacyAuthExchangeExtender
import com.yy.myuko.application.bubbleskin.BubbleSkinPrefetchExtender
import com.yy.myuko.application.cache.CacheReconcileExtender
import com.yy.myuko.application.cache.LegacyImportExtender
import com.yy.myuko.application.cache.MediaLibraryMaintenanceExtender
import com.yy.myuko.application.crash.CrashReportExtender
import com.yy.myuko.application.di.advertisingModules
import com.yy.myuko.application.di.appModules
import com.yy.myuko.application.di.authModules
import com.yy.myuko.application.di.bubbleSkinModules
import com.yy.myuko.application.di.cacheModules
import com.yy.myuko.application.di.calendarModules
import com.yy.myuko.application.di.cardRedeemModules
import com.yy.myuko.application.di.castModules
import com.yy.myuko.application.di.challengeModules
import com.yy.myuko.application.di.coinModules
import com.yy.myuko.application.di.commentModules
import com.yy.myuko.application.di.crashModules
import com.yy.myuko.application.di.deviceModules
import com.yy.myuko.application.di.downloadModules
import com.yy.myuko.application.di.engagementModules
import com.yy.myuko.application.di.favoriteModules
import com.yy.myuko.application.di.feedbackModules
import com.yy.myuko.application.di.homeModules
import com.yy.myuko.application.di.loginInterceptorModules
import com.yy.myuko.application.di.mediaLibraryModules
import com.yy.myuko.application.di.membershipModules
import com.yy.myuko.application.di.navigationModules
import com.yy.myuko.application.di.noticeModules
import com.yy.myuko.application.di.notificationModules
import com.yy.myuko.application.di.platformModules
import com.yy.myuko.application.di.playerModules
import com.yy.myuko.application.di.profileModules
import com.yy.myuko.application.di.reviewModules
import com.yy.myuko.application.di.searchModules
import com.yy.myuko.application.di.settingModules
import com.yy.myuko.application.di.splashModules
import com.yy.myuko.application.di.subscriptionModules
import com.yy.myuko.application.di.welfareModules
import com.yy.myuko.application.download.DownloadRecoveryExtender
import com.yy.myuko.application.heartbeat.HeartbeatExtender
import com.yy.myuko.application.membership.MembershipPrefetchExtender
import com.yy.myuko.application.profile.profileProperties
import com.yy.myuko.application.splash.SplashPrefetchExtender
import com.yy.myuko.application.zhuque.ZhuqueTransportConfigExtender
import com.yy.myuko.business.hotplugBootInitializer
import com.yy.myuko.business.hotplug.util.getHotplugVersion
import com.yy.myuko.business.skins.di.skinsModule
import com.yy.myuko.component.kermit.kermit
import com.yy.myuko.component.koin.KoinBoot
import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.component.koin.app
import com.yy.myuko.component.ktor.HttpClientConfigPriority
import com.yy.myuko.component.ktor.PrioritizedHttpClientConfigDeclaration
import com.yy.myuko.component.ktor.addressing.addressing
import com.yy.myuko.component.ktor.ktor
import com.yy.myuko.component.multiplatformsettings.multiplatformSettings
import com.yy.myuko.component.sentry.sentry
import com.yy.myuko.core.platform.MyukoBuildConfig
import com.yy.myuko.core.system.lifecycle.platformLifecycleOwner
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.deviceinfo.createDeviceProvider
import com.yy.myuko.generated.appBootInitializer
import com.yy.myuko.shared.data.advertising.adRoutingBootInitializer
import com.yy.myuko.shared.data.network.zhuque.ZhuqueHttpTransport
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportConfigController
import com.yy.myuko.shared.data.network.zhuque.zhuqueTransportModule
import com.yy.myuko.shared.data.network.zhuque.zhuqueTransportPlugin
import org.koin.core.Koin
import org.koin.core.logger.Level

/**
 * Hands the build-config property set to the DSL; runMyukoApp applies it after the properties from
 * registerProperties and profileProperties.
 */
private fun envProperties(dsl: KoinBootDSL) {
    dsl.properties(MyukoBuildConfig.properties)
}

/**
 * Sets default configuration for each component through nested property blocks;
 * MyukoBuildConfig.isDebug switches logging and the settings store between debug and release
 * values.
 */
private fun registerProperties(dsl: KoinBootDSL) {
    dsl.properties {
        addressing {
            raceEnabled = true
        }
        sentry {
            debug = MyukoBuildConfig.isDebug
        }
        kermit {
            // Debug builds log everything from Verbose up, while release builds drop entries below
            // Info.
            severity = if (MyukoBuildConfig.isDebug) Severity.Verbose else Severity.Info
        }
        app {
            logger {
                level = if (MyukoBuildConfig.isDebug) Level.DEBUG else Level.INFO
            }
        }
        multiplatformSettings {
            desktop {
                // Separate settings store for debug and release builds.
                name = "com.yy.myuko" + (if (MyukoBuildConfig.isDebug) ".debug" else ".release")
            }
        }
        ktor {
            client {
                contentNegotiation {
                    json {
                        // In kotlinx.serialization, coerceInputValues replaces invalid input, such
                        // as null for a non-nullable property or an unknown enum value, with the
                        // property's default; encodeDefaults writes properties even when they
                        // equal their defaults.
                        coerceInputValues = true
                        encodeDefaults = true
                    }
                }
            }
        }
        api {
            security {
                appId = ""
                enabled = false
                signatureEnabled = true
                // Timeouts in this block are in milliseconds, so 10_000L is 10 seconds.
                bootstrapTimeoutMs = 10_000L
            }
            appconfig {
                payload0 = ""
                payload1 = ""
                payload2 = ""
                payload3 = ""
                payloadV = ""
            }
            bootstrap {
                // 1_800_000 ms is 30 minutes.
                backgroundRefreshThresholdMs = 1_800_000L
            }
            deviceFingerprint {
                enabled = true
                bootstrapTimeoutMs = 10_000L
            }
            encryptionSdk {
                enabled = true
            }
            encryptedTransport {
                enabled = false
                sdkAwaitTimeoutMs = 10_000L
                retryOnDecryptFailure = false
                retryTimeoutMs = 10_000L
            }
            heartbeat {
                enabled = false
                // 30_000 ms is 30 seconds; the interval is set even though heartbeat is disabled
                // here.
                intervalMs = 30_000L
            }
            renegotiate {
                enabled = false
            }
            signRetry {
                enabled = false
                retryTimeoutMs = 10_000L
            }
        }
    }
}

/**
 * Runs the steps on one shared DSL: the generated and hotplug boot initializers first, then the
 * property sources, then the caller's initializer, then module registration. The caller's block
 * therefore runs after all built-in properties are in place and before any module is declared. The
 * Koin returned comes from running the boot on dsl.appDeclaration once every step above has added
 * to it.
 */
fun runMyukoApp(initializer: KoinBootDSL.() -> Unit): Koin {
    val boot = KoinBoot()
    val dsl = KoinBootDSL(boot)
    adRoutingBootInitializer(dsl)
    appBootInitializer(dsl)
    hotplugBootInitializer(dsl)
    registerProperties(dsl)
    profileProperties(dsl)
    envProperties(dsl)
    initializer(dsl)
    configureAppModules(dsl)
    // Fully qualified because the imported profileModules from the di package, which
    // configureAppModules calls, has the same name; this call picks the one in the profile
    // package.
    com.yy.myuko.application.profile.profileModules(dsl)
    return boot.run(dsl.appDeclaration).koin
}

/**
 * App bootstrap module registration, referenced by `runMyukoApp`.
 */
private fun configureAppModules(dsl: KoinBootDSL) {
    // Registers two prebuilt modules directly, alongside the module groups added below.
    dsl.modules(skinsModule, zhuqueTransportModule)
    // App boot components, run in this order.
    dsl.extenders(
        CrashReportExtender(),
        LegacyAuthExchangeExtender(),
        HeartbeatExtender(),
        DownloadRecoveryExtender(),
        CacheReconcileExtender(),
        AdvertisingInitExtender(),
        MembershipPrefetchExtender(),
        BubbleSkinPrefetchExtender(),
        SplashPrefetchExtender(),
        ZhuqueTransportConfigExtender(),
        LegacyImportExtender(),
        MediaLibraryMaintenanceExtender(),
    )

    dsl.module {
        // Installs the Zhuque transport plugin into HTTP clients.
        factory<PrioritizedHttpClientConfigDeclaration> {
            // The config controller is required and resolution fails without it, but the secure
            // transport is optional. If no ZhuqueHttpTransport is bound, the plugin is still
            // installed with secureTransport set to null.
            val controller = get<ZhuqueTransportConfigController>()
            val transport = getOrNull<ZhuqueHttpTransport>()
            // As a factory, each resolution builds a new declaration at Standard priority,
            // capturing the controller and transport resolved for it.
            PrioritizedHttpClientConfigDeclaration(HttpClientConfigPriority.Standard) {
                install(zhuqueTransportPlugin) {
                    configController = controller
                    secureTransport = transport
                }
            }
        }
        // Exposes the platform lifecycle owner as one shared LifecycleOwner for the container.
        single<LifecycleOwner> { platformLifecycleOwner }
        single<DeviceProvider> {
            // Needs a Context definition in the container, since Koin's get throws when none is
            // bound; the same context also supplies the hotplug version passed to
            // createDeviceProvider.
            val context = get<Context>()
            createDeviceProvider(context, getHotplugVersion(context))
        }
    }

    // Feature module groups, each adding its definitions to the same DSL in the order listed.
    appModules(dsl)
    platformModules(dsl)
    authModules(dsl)
    homeModules(dsl)
    playerModules(dsl)
    castModules(dsl)
    splashModules(dsl)
    noticeModules(dsl)
    searchModules(dsl)
    calendarModules(dsl)
    challengeModules(dsl)
    loginInterceptorModules(dsl)
    navigationModules(dsl)
    downloadModules(dsl)
    mediaLibraryModules(dsl)
    cacheModules(dsl)
    welfareModules(dsl)
    membershipModules(dsl)
    bubbleSkinModules(dsl)
    profileModules(dsl)
    coinModules(dsl)
    deviceModules(dsl)
    crashModules(dsl)
    commentModules(dsl)
    reviewModules(dsl)
    favoriteModules(dsl)
    engagementModules(dsl)
    subscriptionModules(dsl)
    settingModules(dsl)
    notificationModules(dsl)
    feedbackModules(dsl)
    cardRedeemModules(dsl)
    advertisingModules(dsl)
}
