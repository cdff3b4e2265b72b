/*
 * Sends one device heartbeat per beat() call. It reads the device fields from DeviceProvider,
 * wraps them in a private serializable body and posts that body as JSON through the injected
 * HttpClient. Scheduling and the bootstrap readiness check are done by HeartbeatScheduler, not
 * here.
 */
package com.yy.myuko.api.heartbeat

import com.yy.myuko.feature.deviceinfo.DeviceProvider
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.Serializable

/**
 * 安全链路的设备心跳：把设备与应用信息 POST 到 [urlPath]（默认与设备接口的心跳同一路径）。
 */
class HeartbeatClient(
    private val httpClient: HttpClient,
    private val deviceProvider: DeviceProvider,
    private val urlPath: String = "/api/v1/app/client/device/heartbeat",
) {
    /**
     * Suspends until the provider yields a device id before the request is built. The response is
     * not read here, so any status check is left to the validators installed on httpClient.
     */
    suspend fun beat() {
        httpClient.post(urlPath) {
            contentType(ContentType.Application.Json)
            setBody(
                HeartbeatBody(
                    deviceId = deviceProvider.awaitDeviceId(),
                    deviceName = deviceProvider.deviceName,
                    platform = deviceProvider.platform,
                    osVersion = deviceProvider.osVersion,
                    appVersion = deviceProvider.appVersion,
                    deviceModel = deviceProvider.deviceModel,
                ),
            )
        }
    }

    @Serializable
    private data class HeartbeatBody(
        val deviceId: String,
        val deviceName: String,
        val platform: String,
        val osVersion: String,
        val appVersion: String,
        val deviceModel: String,
    )
}
