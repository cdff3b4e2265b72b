/*
 * Reads heartbeat settings from the boot properties and, when enabled, reports device details
 * through DeviceRepository.heartbeat at a fixed interval. doReady decodes the settings, then
 * starts a loop in a MonoTasker on an IO scope with a SupervisorJob. doStopping cancels that
 * tasker and clears the shared heartbeatTasker field. A failed report is logged and the loop keeps
 * going, while cancellation ends it.
 */
package com.yy.myuko.application.heartbeat

import co.touchlab.kermit.Logger
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.component.koin.KoinPropInstance
import com.yy.myuko.core.platform.MyukoBuildConfig
import com.yy.myuko.core.platform.currentPlatform
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.serialization.convertMapToJsonElement
import com.yy.myuko.core.serialization.convertToFinalJsonElement
import com.yy.myuko.core.system.util.MonoTasker
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.shared.domain.device.DeviceRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

class HeartbeatExtender : KoinLifecycleExtender {

    private companion object {
        private val logger: Logger = logger("HeartbeatExtender")
    }

    private val platform = currentPlatform()
    /**
     * Set only when the heartbeat starts, so it stays null when disabled and the safe call in
     * doStopping then does nothing.
     */
    private var heartbeatTasker: MonoTasker? = null

    override fun doReady(context: KoinBootContext) {
        var properties: Map<String, Any?> = context.properties
        // Prefix under which the heartbeat keys live, declared on HeartbeatProperties
        val preKey = HeartbeatProperties.serializer().descriptor.annotations
            .filterIsInstance<KoinPropInstance>()
            .firstOrNull()?.preKey ?: ""
        if (preKey.isNotEmpty()) {
            // Keeps only keys under the prefix, then strips the prefix and any leading dots; for a
            // prefix "hb", the key "hb.enabled" becomes "enabled".
            properties = properties
                .filterKeys { it.startsWith(preKey) }
                .mapKeys { it.key.removePrefix(preKey).trimStart { c -> c == '.' } }
        }
        // With no matching keys, decoding is skipped and the HeartbeatProperties defaults apply.
        val decoded = if (properties.isEmpty()) {
            null
        } else {
            // A single empty key holds the value itself rather than a nested object
            val element = if (properties.size == 1 && properties.keys.first() == "") {
                convertToFinalJsonElement(properties.values.first())
            } else {
                convertMapToJsonElement(properties)
            }
            // ignoreUnknownKeys lets other keys under the same prefix pass without failing the
            // decode.
            val json = Json { ignoreUnknownKeys = true }
            json.decodeFromJsonElement<HeartbeatProperties?>(element)
        }
        val props = decoded ?: HeartbeatProperties()

        if (!props.enabled) {
            logger.i { "Heartbeat disabled" }
            return
        }

        val deviceRepo = context.koin.get<DeviceRepository>()
        val deviceProvider = context.koin.get<DeviceProvider>()
        // The 1000L makes the product a Long; for example, 30 seconds gives 30000 ms.
        val intervalMs = props.intervalSeconds * 1000L

        logger.i { "Heartbeat started, interval=${props.intervalSeconds}s" }
        heartbeatTasker = MonoTasker(CoroutineScope(SupervisorJob() + Dispatchers.IO)).also { tasker ->
                tasker.launch {
                    // The loop checks for cancellation before each report, and delay also ends
                    // early when the tasker is cancelled.
                    while (isActive) {
                        try {
                            deviceRepo.heartbeat(
                                deviceId = deviceRepo.getDeviceId(),
                                deviceName = deviceProvider.deviceName,
                                deviceModel = platform.deviceModel,
                                platform = platform.name,
                                osVersion = platform.osVersion,
                                appVersion = MyukoBuildConfig.versionName,
                            )
                        } catch (e: CancellationException) {
                            // Rethrown so that the Throwable catch below does not swallow
                            // cancellation and keep the loop running.
                            throw e
                        } catch (e: Throwable) {
                            logger.w(e) { "Heartbeat failed" }
                        }

                        // The wait starts after each call returns, so the real period is the
                        // interval plus the call's duration.
                        delay(intervalMs)
                    }
                }
            }
    }

    override fun doStopping(context: KoinBootContext) {
        heartbeatTasker?.cancel()
        // Clearing the field after cancelling leaves no reference to the stopped tasker.
        heartbeatTasker = null
        logger.i { "Heartbeat stopped" }
    }
}
