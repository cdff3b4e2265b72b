/*
 * Fetches the membership catalog with a POST that carries no request body; safeCallWithData yields
 * either the decoded MembershipCatalogApiData or a DomainError.
 */
package com.yy.myuko.shared.data.membership.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.membership.model.MembershipCatalogApiData
import io.ktor.client.HttpClient
import io.ktor.client.request.post

/**
 * 会员等级目录（等级、配色、能力、权益、订阅选项）。
 */
class MembershipCatalogApi(client: HttpClient) : ApiClient(client) {

    suspend fun getCatalog(): Either<DomainError, MembershipCatalogApiData> =
        safeCallWithData {
            post("/api/v1/app/client/membership/catalog")
        }
}
