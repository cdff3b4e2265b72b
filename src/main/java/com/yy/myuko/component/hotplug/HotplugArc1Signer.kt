/*
 * Computes an ARC1 signature from a HotplugArc1SignRequest. It builds a canonical request from
 * method, path, query, headers and body digest, then hashes that into a string to sign. It derives
 * a date-scoped key from the secret and returns the HMAC as lowercase hex, along with an
 * Authorization value.
 */
package com.yy.myuko.component.hotplug

import com.yy.myuko.core.crypto.hmacSha256
import com.yy.myuko.core.crypto.toHexLowercase

/**
 * ARC1 签名实现。
 */
internal object HotplugArc1Signer {
    /**
     * 调用方应传已经带端口策略的 Host 头值。
     */
    fun sign(request: HotplugArc1SignRequest, appSecret: String): HotplugArc1SignResult {
        require(request.appId.isNotBlank()) { "hotplug.appId 不能为空" }
        require(appSecret.isNotBlank()) { "hotplug.appSecret 不能为空" }
        require(request.timestampSeconds > 0L) { "X-Arc-Timestamp 必须为正数" }
        require(request.nonce.isNotBlank()) { "X-Arc-Nonce 不能为空" }

        val timestamp = request.timestampSeconds.toString()
        val date = utcDateString(request.timestampSeconds)
        // Names are lowercased and values trimmed, then entries are sorted by lowercased name; the same order
        // feeds both the header lines and SignedHeaders.
        val normalizedHeaders = request.signedHeaders.entries
            .map { entry -> entry.key.lowercase() to entry.value.trim() }
            .sortedBy { it.first }
        // With host "h" and content-type "application/json", this gives "content-type;host", and
        // canonicalHeaders becomes "content-type:application/json\nhost:h\n".
        val signedHeaders = normalizedHeaders.joinToString(";") { it.first }
        val canonicalHeaders = normalizedHeaders.joinToString("") { (key, value) ->
            "$key:$value\n"
        }
        // Six parts are joined by newlines. canonicalHeaders already ends with a newline, so a
        // blank line sits before the SignedHeaders list.
        val canonicalRequest = buildString {
            append(request.method.uppercase())
            append('\n')
            append(request.path.ifEmpty { "/" })
            append('\n')
            append(request.sortedQuery)
            append('\n')
            append(canonicalHeaders)
            append('\n')
            append(signedHeaders)
            append('\n')
            append(sha256Hex(request.body))
        }
        // The scope goes into both the string to sign and Credential, and its date and two fixed
        // parts are the same inputs deriveSigningKey chains.
        val credentialScope = "$date/hot-fix/arc1_request"
        val stringToSign = buildString {
            append("ARC1-HMAC-SHA256\n")
            append(timestamp)
            append('\n')
            append(credentialScope)
            append('\n')
            append(sha256Hex(canonicalRequest.encodeToByteArray()))
        }
        val signingKey = deriveSigningKey(appSecret, date)
        val signature = hmacSha256(signingKey, stringToSign.encodeToByteArray()).toHexLowercase()
        val authorization = buildString {
            append("ARC1-HMAC-SHA256 ")
            append("Credential=")
            append(request.appId)
            append('/')
            append(credentialScope)
            append(", SignedHeaders=")
            append(signedHeaders)
            append(", Signature=")
            append(signature)
        }
        return HotplugArc1SignResult(
            timestamp = timestamp,
            date = date,
            signedHeaders = signedHeaders,
            canonicalRequest = canonicalRequest,
            stringToSign = stringToSign,
            signature = signature,
            authorization = authorization,
        )
    }

    /**
     * Starts from "ARC1" plus the secret, then chains HMACs over the date, "hot-fix" and
     * "arc1_request". The key therefore changes with each date, and the secret itself never
     * appears in the string to sign.
     */
    private fun deriveSigningKey(appSecret: String, date: String): ByteArray {
        val secretKey = ("ARC1$appSecret").encodeToByteArray()
        val dateKey = hmacSha256(secretKey, date.encodeToByteArray())
        val scopeKey = hmacSha256(dateKey, "hot-fix".encodeToByteArray())
        return hmacSha256(scopeKey, "arc1_request".encodeToByteArray())
    }
}
