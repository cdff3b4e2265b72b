/*
 * Hooks Tinker's application-like lifecycle to bring up hot-patching and, in the main process
 * only, the Koin-based app. When the base context is attached, TinkerManager is preinitialized. In
 * onCreate, TinkerManager is initialized, and then runMyukoApp is configured with ad environment
 * properties and an app declaration. That declaration registers the host Application directly in
 * Koin's instance registry so it resolves as Application or Context.
 */
package com.yy.myuko.app.tinker

import android.app.Application
import android.content.Context
import android.content.Intent
import co.touchlab.kermit.Logger
import com.tencent.tinker.entry.DefaultApplicationLike
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals
import com.yy.myuko.application.di.honeyAdEnvironmentProperties
import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.business.hotplug.core.TinkerManager
import com.yy.myuko.core.platform.logger
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.ext.getFullName

class AppLike(
    application: Application?,
    tinkerFlags: Int,
    tinkerLoadVerifyFlag: Boolean,
    applicationStartElapsedTime: Long,
    applicationStartMillisTime: Long,
    tinkerResultIntent: Intent?,
) : DefaultApplicationLike(
    application,
    tinkerFlags,
    tinkerLoadVerifyFlag,
    applicationStartElapsedTime,
    applicationStartMillisTime,
    tinkerResultIntent,
) {

    private val logger: Logger = logger("AppLike")

    override fun onBaseContextAttached(base: Context) {
        super.onBaseContextAttached(base)
        // Runs only after super has attached the base context, and always before the
        // TinkerManager.initialize call in onCreate.
        TinkerManager.preinitialize(this)
    }

    override fun onCreate() {
        super.onCreate()
        TinkerManager.initialize(this)
        logger.d { "application classloader: ${application.classLoader}" }
        // Other processes stop here once Tinker is initialized, so only the main process builds
        // the Koin container and registers the Application.
        if (!ShareTinkerInternals.isInMainProcess(application)) {
            logger.d { "非主进程，跳过 Koin 容器启动" }
            return
        }
        runMyukoApp {
            honeyAdEnvironmentProperties(this@AppLike.application)
            appDeclaration {
                register(koin, this@AppLike.application)
            }
        }
    }

    companion object {

        /**
         * 把宿主 Application 实例 [application] 注册到 Koin 根作用域，
         * 按 [Application] 和 [Context] 两种类型均可解析。
         */
        @OptIn(KoinInternalApi::class)
        private fun register(koin: Koin, application: Application) {
            // Kind.Scoped bound to the root scope's qualifier, with a lambda that returns the
            // captured instance, so every lookup yields the same Application object.
            val definition = BeanDefinition<Application>(
                scopeQualifier = koin.instanceRegistry._koin
                    .scopeRegistry.rootScope.scopeQualifier,
                primaryType = Application::class,
                qualifier = null,
                definition = { application },
                kind = Kind.Scoped,
                secondaryTypes = listOf(Context::class),
            )
            // Keys follow "typeFullName:qualifierValue:scopeQualifier"; with a null qualifier the
            // middle segment is empty, e.g. "android.app.Application::" followed by the root
            // qualifier. Passing true allows overriding an existing entry under that key.
            SingleInstanceFactory(definition).also { factory ->
                val mapping = "${definition.primaryType.getFullName()}:" +
                    "${definition.qualifier?.value ?: ""}:${definition.scopeQualifier}"
                koin.instanceRegistry.saveMapping(true, mapping, factory)
                // The single factory is saved again under the Context key, so Application and
                // Context lookups share one instance.
                definition.secondaryTypes.forEach { secondaryType ->
                    val secondaryMapping = "${secondaryType.getFullName()}:" +
                        "${definition.qualifier?.value ?: ""}:${definition.scopeQualifier}"
                    koin.instanceRegistry.saveMapping(true, secondaryMapping, factory)
                }
            }
        }
    }
}
