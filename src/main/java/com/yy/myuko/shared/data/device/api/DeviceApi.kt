/*
 * Wraps the device endpoints on the shared HttpClient, each a POST to a fixed path under
 * /api/v1/app/client/device. Every call runs inside the inherited safeCall, and a Left from it is
 * returned unchanged. The list and heartbeat calls then decode the ApiResponse envelope and return
 * its data, while delete and setPrimary discard the response and yield Unit. No state is kept
 * between calls.
 */
package com.yy.myuko.shared.data.device.api

import arrow.core.Either

import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.device.model.DeviceIdRequest
import com.yy.myuko.shared.data.device.model.DeviceListApiData
import com.yy.myuko.shared.data.device.model.HeartbeatApiData
import com.yy.myuko.shared.data.device.model.HeartbeatRequest
import com.yy.myuko.shared.data.device.model.SetPrimaryDeviceRequest

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Device API class for device-related endpoints.
 * 設備相關 API
 */
public class DeviceApi(client: HttpClient) : ApiClient(client) {

    // Unwraps the ApiResponse payload of a successful call; body and cast failures become domain errors.
    suspend fun getDeviceList(): Either<DomainError, DeviceListApiData> =
        when (val response = safeCall { post("/api/v1/app/client/device/list") }) {
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // A null data field fails this non-null cast, so Either.catch turns it into a
                    // Left instead of returning null.
                    response.value.call.body<ApiResponse<DeviceListApiData>>().data as DeviceListApiData
                },
                "safeCallWithData",
            )
            is Either.Left -> response
        }

    /**
     * Decodes the response the same way as getDeviceList, but sends the request as a JSON body.
     */
    suspend fun heartbeat(request: HeartbeatRequest): Either<DomainError, HeartbeatApiData> =
        when (val response = safeCall {
            post("/api/v1/app/client/device/heartbeat") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }) {
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    response.value.call.body<ApiResponse<HeartbeatApiData>>().data as HeartbeatApiData
                },
                "safeCallWithData",
            )
            is Either.Left -> response
        }

    /**
     * Only the outcome from safeCall matters here: map { } replaces any successful response with
     * Unit without reading its body.
     */
    suspend fun deleteDevice(deviceId: String): Either<DomainError, Unit> = safeCall {
        post("/api/v1/app/client/device/delete") {
            contentType(ContentType.Application.Json)
            setBody(DeviceIdRequest(deviceId))
        }
    }.map { }

    suspend fun setPrimaryDevice(deviceId: String, verifyCode: String): Either<DomainError, Unit> =
        safeCall {
            post("/api/v1/app/client/device/setPrimary") {
                contentType(ContentType.Application.Json)
                // Named arguments keep the two String fields from being swapped.
                setBody(SetPrimaryDeviceRequest(deviceId = deviceId, verifyCode = verifyCode))
            }
        }.map { }
}
