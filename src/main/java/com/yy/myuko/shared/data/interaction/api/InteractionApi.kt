/*
 * Sends interaction requests to the server over Ktor: one POST looks up liked status for a batch
 * of target ids of one target type, and the other performs an action on a single target. Each
 * method builds a JSON request object and wraps the POST in the inherited safeCallWithData,
 * returning its Either of DomainError or decoded data.
 */
package com.yy.myuko.shared.data.interaction.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.interaction.model.InteractionLikedStatusRequest
import com.yy.myuko.shared.data.interaction.model.InteractionLikedStatusResponse
import com.yy.myuko.shared.data.interaction.model.InteractionOperateRequest
import com.yy.myuko.shared.data.interaction.model.InteractionOperateResult
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 互动 API 客户端。
 */
class InteractionApi(
    client: HttpClient,
) : ApiClient(client) {
    /**
     * Every id in the list shares the single targetType, and the list goes into the request as
     * given, empty or not.
     */
    suspend fun getLikedStatus(
        targetIds: List<String>,
        targetType: Int,
    ): Either<DomainError, InteractionLikedStatusResponse> =
        safeCallWithData {
            post("/api/v1/app/client/interaction/liked-status") {
                // Marking the body as JSON lets Ktor pick a JSON converter when setBody serializes
                // the request object.
                contentType(ContentType.Application.Json)
                setBody(InteractionLikedStatusRequest(targetIds = targetIds, targetType = targetType))
            }
        }

    /**
     * Acts on one target per call, and actionType is forwarded unchecked.
     */
    suspend fun operate(
        targetId: String,
        targetType: Int,
        actionType: Int,
    ): Either<DomainError, InteractionOperateResult> =
        safeCallWithData {
            post("/api/v1/app/client/interaction/operate") {
                contentType(ContentType.Application.Json)
                setBody(
                    InteractionOperateRequest(
                        targetId = targetId,
                        targetType = targetType,
                        actionType = actionType,
                    ),
                )
            }
        }
}
