/*
 * Wraps two JSON POST endpoints for card-password VIP redemption, a lookup and a redeem, that send
 * the same request body. Both return Either, with the left side a DomainError from the ApiClient
 * call helpers.
 */
package com.yy.myuko.shared.data.cardredeem.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.cardredeem.model.CardRedeemInfoResponse
import com.yy.myuko.shared.data.cardredeem.model.CardRedeemRequest
import com.yy.myuko.shared.data.cardredeem.model.CardRedeemResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class CardRedeemApi(
    client: HttpClient,
) : ApiClient(client) {

    /**
     * 获取卡密信息
     */
    suspend fun getCardRedeemInfo(cardPassword: String, cardId: String?): Either<DomainError, CardRedeemInfoResponse> =
        safeCallWithData {
            // Only the payload is wanted here, so safeCallWithData is used.
            post("/api/v1/app/client/vip/info") {
                contentType(ContentType.Application.Json)
                // A null cardId goes into the request unchanged; only the password is required.
                setBody(CardRedeemRequest(cardPassword, cardId))
            }
        }

    /**
     * 卡密兑换
     */
    suspend fun submitCardRedeem(cardPassword: String, cardId: String?): Either<DomainError, CardRedeemResponse> =
        safeCallWithResponse<CardRedeemResponse> {
            // The full envelope is kept so that the map below can copy its msg into the returned
            // CardRedeemResponse's message.
            post("/api/v1/app/client/vip/redeem") {
                contentType(ContentType.Application.Json)
                setBody(CardRedeemRequest(cardPassword, cardId))
            }
        }.map { it.data!!.copy(message = it.msg) }
}
