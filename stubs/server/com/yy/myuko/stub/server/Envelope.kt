/*
 * Stand-in API server (not the project's code): the reply envelope and request helpers shared by the area routes.
 */
package com.yy.myuko.stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

val ServerJson = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false }

const val SUCCESS_CODE = 200

/** Replies `{"code":200,"msg":"ok","data":data}`. */
suspend fun ApplicationCall.ok(data: JsonElement) = reply(SUCCESS_CODE, "ok", data)

/** Replies a business error `{"code":code,"msg":msg,"data":null}` with HTTP [status]. */
suspend fun ApplicationCall.fail(code: Int, msg: String, status: HttpStatusCode = HttpStatusCode.OK) =
    reply(code, msg, JsonNull, status)

private suspend fun ApplicationCall.reply(code: Int, msg: String, data: JsonElement, status: HttpStatusCode = HttpStatusCode.OK) {
    val body = buildJsonObject {
        put("code", code)
        put("msg", msg)
        put("data", data)
    }
    respondText(body.toString(), ContentType.Application.Json, status)
}

/** The JSON object body of a request (an empty object when there is none). */
suspend fun ApplicationCall.jsonBody(): JsonObject {
    val text = receiveText()
    return if (text.isBlank()) JsonObject(emptyMap()) else ServerJson.parseToJsonElement(text) as JsonObject
}
