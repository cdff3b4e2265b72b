/*
 * Builds a SOAP envelope for one UPnP action, posts it through the given Ktor client and sorts the
 * outcome into a UpnpResult: a transport or read failure, an oversized body, a SOAP fault, a
 * non-success HTTP status, no data, or the body text. parseSoapFault and soapValue pull element
 * text out of response bodies with the same regex, which accepts any namespace prefix and
 * attributes, and xmlEscape guards argument values written into the envelope.
 */
package com.yy.myuko.feature.cast.upnp

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException

/**
 * Sends one SOAP [action] of [serviceType] to [controlUrl] with [arguments] (in order) and gives
 * the response body, a SOAP fault, or the transport failure.
 */
suspend fun invokeUpnpAction(
    client: HttpClient,
    controlUrl: String,
    serviceType: String,
    action: String,
    arguments: List<Pair<String, String>>,
    timeoutMillis: Long = DEFAULT_ACTION_TIMEOUT_MILLIS,
): UpnpResult<String> {
    // Argument values pass through xmlEscape, while action, serviceType and argument names are
    // written as given, in list order.
    val envelope = buildString {
        append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
        append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" ")
        append("s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
        append("<u:$action xmlns:u=\"$serviceType\">")
        arguments.forEach { (name, value) -> append("<$name>${xmlEscape(value)}</$name>") }
        append("</u:$action></s:Body></s:Envelope>")
    }
    val response = try {
        client.post(controlUrl) {
            timeout { requestTimeoutMillis = timeoutMillis }
            header("SOAPACTION", "\"$serviceType#$action\"")
            setBody(TextContent(envelope, ContentType.parse("text/xml; charset=\"utf-8\"")))
        }
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (timeout: HttpRequestTimeoutException) {
        return UpnpResult.Failure(UpnpFailure.Timeout)
    } catch (error: Exception) {
        return UpnpResult.Failure(UpnpFailure.Network(error))
    }
    // Reading the body can fail on its own after the headers arrived; that is reported as
    // ResponseRead, not Network.
    val body = try {
        response.bodyAsText()
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Exception) {
        return UpnpResult.Failure(UpnpFailure.ResponseRead(error))
    }
    if (body.length > MAX_RESPONSE_CHARS) return UpnpResult.Failure(UpnpFailure.ResponseTooLarge(MAX_RESPONSE_CHARS))
    // The fault is checked before the status, so a response that is both non-2xx and carries a
    // fault body comes back as SoapFault with its code.
    parseSoapFault(body)?.let { return UpnpResult.Failure(UpnpFailure.SoapFault(it)) }
    if (!response.status.isSuccess()) return UpnpResult.Failure(UpnpFailure.HttpStatus(response.status.value))
    // A 2xx response whose body is empty or only whitespace is NoData rather than Success("").
    return if (body.isBlank()) UpnpResult.NoData else UpnpResult.Success(body)
}

/** The UPnP error inside a SOAP fault body, or null when [body] holds none. */
internal fun parseSoapFault(body: String): UpnpFault? {
    // A quick check before any regex runs; it matches both "<s:Fault>" and "</s:Fault>".
    if (!body.contains("Fault>", ignoreCase = true)) return null
    // For example "<errorCode>714</errorCode>" yields code 714; a non-numeric code gives a null
    // code but keeps the description.
    fun tag(name: String) = Regex("<(?:[\\w.-]+:)?$name\\b[^>]*>([\\s\\S]*?)</(?:[\\w.-]+:)?$name>", RegexOption.IGNORE_CASE)
        .find(body)?.groupValues?.get(1)?.trim()
    return UpnpFault(code = tag("errorCode")?.toIntOrNull(), description = tag("errorDescription"))
}

/** The text of the first [tag] element of a SOAP response. */
fun soapValue(body: String, tag: String): String? =
    Regex("<(?:[\\w.-]+:)?$tag\\b[^>]*>([\\s\\S]*?)</(?:[\\w.-]+:)?$tag>", RegexOption.IGNORE_CASE)
        .find(body)?.groupValues?.get(1)?.trim()

/**
 * The ampersand is replaced first, so "a<b" becomes "a&lt;b" and not "a&amp;lt;b".
 */
internal fun xmlEscape(value: String): String = value
    .replace("&", "&amp;")
    .replace("<", "&lt;")
    .replace(">", "&gt;")
    .replace("\"", "&quot;")
    .replace("'", "&apos;")

private const val DEFAULT_ACTION_TIMEOUT_MILLIS = 5_000L
private const val MAX_RESPONSE_CHARS = 256 * 1024
