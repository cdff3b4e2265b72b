/*
 * Requests the downloadable episodes of one video by posting its id and a code as JSON, returning
 * the raw response for the caller to decode.
 */
package com.yy.myuko.shared.data.download.api

import com.yy.myuko.shared.data.download.model.DownloadEpisodesRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal suspend fun HttpClient.getDownloadEpisodes(videoId: Long, code: String): HttpResponse = post(
    HttpRequestBuilder().apply {
        method = HttpMethod.Post
        url("/api/v1/download/episodes")

        contentType(ContentType.Application.Json)
        // Arguments are positional, so their order must match the request constructor; videoId is
        // sent as text, so 42L becomes "42".
        val requestTypedBody: DownloadEpisodesRequest = DownloadEpisodesRequest(
            videoId.toString(),
            code,
        )
        setBody(requestTypedBody)
    }
)
