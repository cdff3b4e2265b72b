/*
 * Negotiates a device secret with the server over a channel that this class encrypts itself,
 * instead of leaving it to the transport layer. negotiate runs the steps in a fixed order: it
 * builds the JSON request, encrypts it with the bootstrap SDK, POSTs it, decrypts the reply and
 * unwraps the ApiResponse. Failures in encryption, HTTP, decryption and parsing reach the caller
 * as EncryptedTransportException. The one Json instance handles both the request encoding and the
 * response decoding.
 */
package com.yy.myuko.api.secure.encryption

import co.touchlab.kermit.Logger
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.encryptionsdk.EncryptionSDK
import io.ktor.client.HttpClient
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * 端侧密钥协商客户端。
 *
 * 直接用传入的 `HttpClient` 发 HTTP POST 到 `negotiateUrlPath`（默认 `/api/v1/app/client/auth/negotiate`），
 * 请求上带跳过加密传输的标记。
 *
 * 流程：用 bootstrap SDK 加密请求体 → 发送并读取响应体 → 先用 bootstrap SDK 解密，失败时再用
 * fallback SDK 解密 → 解析 `ApiResponse<DeviceSecretInfo>`。
 */
class NegotiateClient(
    private val httpClient: HttpClient,
    private val deviceProvider: DeviceProvider,
    private val negotiateUrlPath: String = "/api/v1/app/client/auth/negotiate",
    private val json: Json = Json {
        /**
         * This lets the response carry fields that ApiResponse or DeviceSecretInfo do not declare
         * without failing the decode.
         */
        ignoreUnknownKeys = true
        encodeDefaults = false
    },
) {
    private val log: Logger = logger("NegotiateClient")

    // fallbackSdk may be null, in which case only the bootstrap SDK can decrypt the reply.
    suspend fun negotiate(
        bootstrapSdk: EncryptionSDK,
        fallbackSdk: EncryptionSDK?,
        deviceId: String,
    ): DeviceSecretInfo {
        val request = encodeRequest(deviceId)
        // The first catch passes an EncryptedTransportException through unchanged so it is not
        // nested inside another one, and any other throwable is wrapped with this step's message;
        // the same pattern recurs below.
        val encrypted = try {
            bootstrapSdk.encrypt(request)
        } catch (e: EncryptedTransportException) {
            throw e
        } catch (t: Throwable) {
            throw EncryptedTransportException("Negotiate 请求体加密失败", t)
        }

        val responseBytes = sendAndReadBody(encrypted)
        val plain = decryptResponseWithFallback(responseBytes, bootstrapSdk, fallbackSdk)
        return parseResponse(plain)
    }

    private fun encodeRequest(deviceId: String): ByteArray {
        val platform = deviceProvider.platform
        val body = json.encodeToString(
            NegotiateRequest.serializer(),
            NegotiateRequest(deviceId = deviceId, platform = platform),
        )
        // The log holds only lengths and whether the deviceId key is present or empty, so the id
        // value itself stays out of the log.
        log.d {
            "negotiate request: deviceIdLen=${deviceId.length} platform=$platform " +
                "bodyLen=${body.length} " +
                "hasDeviceIdField=${body.contains("\"deviceId\"")} " +
                "deviceIdFieldEmpty=${body.contains("\"deviceId\":\"\"")}"
        }
        return body.encodeToByteArray()
    }

    private suspend fun sendAndReadBody(plainBody: ByteArray): ByteArray {
        val response = try {
            httpClient.preparePost(negotiateUrlPath) {
                contentType(ContentType.Application.OctetStream)
                setBody(plainBody)
                // 请求体已自行加密，标记跳过加密传输处理。
                attributes[skipEncryptedTransportKey] = true
            }.execute()
        } catch (e: EncryptedTransportException) {
            throw e
        } catch (t: Throwable) {
            throw EncryptedTransportException("Negotiate HTTP 失败", t)
        }
        // A non-2xx status stops here, before the body is treated as ciphertext.
        if (!response.status.isSuccess()) {
            throw negotiateHttpFailure(response)
        }
        return try {
            response.bodyAsBytes()
        } catch (e: EncryptedTransportException) {
            throw e
        } catch (t: Throwable) {
            throw EncryptedTransportException("Negotiate HTTP 失败：响应体读取异常", t)
        }
    }

    private suspend fun negotiateHttpFailure(response: HttpResponse): EncryptedTransportException {
        // Reading the error body is best effort: if it fails, the message shows body=null and the
        // status is still reported.
        val bodyText = runCatching { response.bodyAsBytes().decodeToString() }.getOrNull()
        return EncryptedTransportException("Negotiate HTTP 失败：status=${response.status.value} body=$bodyText")
    }

    /**
     * 解密 negotiate 响应：先用 bootstrap SDK，失败时再尝试 fallback SDK；都失败则抛出带 bootstrap SDK 错误的异常。
     */
    private fun decryptResponseWithFallback(
        body: ByteArray,
        bootstrapSdk: EncryptionSDK,
        fallbackSdk: EncryptionSDK?,
    ): ByteArray {
        val primary = runCatching { bootstrapSdk.decrypt(body) }
        // A successful bootstrap decrypt returns at once, so the fallback is tried only after the
        // bootstrap decrypt throws.
        primary.getOrNull()?.let { return it }

        if (fallbackSdk != null) {
            // A fallback failure is swallowed, so when both SDKs fail the reported cause is the
            // bootstrap error, not the fallback one.
            runCatching { fallbackSdk.decrypt(body) }.getOrNull()?.let {
                log.d { "negotiate 响应用 raw masterSecret 解密成功（fallback）" }
                return it
            }
        }

        throw EncryptedTransportException("Negotiate 响应体解密失败", primary.exceptionOrNull())
    }

    private fun parseResponse(body: ByteArray): DeviceSecretInfo {
        val wrapper = try {
            json.decodeFromString(ApiResponse.serializer(DeviceSecretInfo.serializer()), body.decodeToString())
        } catch (e: EncryptedTransportException) {
            throw e
        } catch (t: Throwable) {
            throw EncryptedTransportException("Negotiate 响应 JSON 解析失败", t)
        }
        // Only a non-null data counts as success; code is not checked here and shows up, together
        // with msg, only in the message when data is null.
        return wrapper.data
            ?: throw EncryptedTransportException("Negotiate 响应 data 为空：code=${wrapper.code} msg=${wrapper.msg}")
    }

    @Serializable
    data class NegotiateRequest(
        val deviceId: String,
        val platform: String,
    )
}
