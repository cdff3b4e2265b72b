/*
 * Fetches the bubble-skin catalog with a POST that carries no body, and returns either a
 * DomainError or the catalog data through the safeCallWithData wrapper of the ApiClient base
 * class.
 */
package com.yy.myuko.shared.data.bubbleskin.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.bubbleskin.model.BubbleSkinCatalogApiData
import io.ktor.client.HttpClient
import io.ktor.client.request.post

/**
 * 气泡皮肤字典接口（POST /api/v1/app/client/bubbleSkin/catalog）。
 */
class BubbleSkinCatalogApi(client: HttpClient) : ApiClient(client) {

    suspend fun getCatalog(): Either<DomainError, BubbleSkinCatalogApiData> =
        safeCallWithData<BubbleSkinCatalogApiData> {
            post("/api/v1/app/client/bubbleSkin/catalog")
        }
}
