/*
 * Posts a JSON download-resolve request through DownloadApi's client and returns the raw
 * HttpResponse, leaving status checks and body parsing to the caller.
 */
package com.yy.myuko.shared.data.download.api

import com.yy.myuko.shared.data.download.model.DownloadResolveRequest
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun DownloadApi.resolveDownload(
    videoId: Long,
    code: String,
    episodeNum: Int,
    quality: String
): HttpResponse =
    this.client.post("/api/v1/download/resolve") {
        contentType(ContentType.Application.Json)
        // videoId goes out as its decimal string, while the other fields pass through unchanged.
        setBody(DownloadResolveRequest(videoId = videoId.toString(), code = code, episodeNum = episodeNum, quality = quality))
    }
