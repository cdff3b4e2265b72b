/*
 * Builds the request signature as the lower-case hex MD5 of timestamp, nonce, appId and signSecret
 * joined with no separator, after rejecting blank inputs with IllegalArgumentException.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.core.crypto.toHexLowercase
import com.yy.myuko.core.io.DigestAlgorithm
import com.yy.myuko.core.io.digest

import kotlinx.io.bytestring.ByteString

internal object ApiSignatureSigner {
    /**
     * 签名 = MD5(timestamp + nonce + appId + signSecret) 的小写十六进制。
     * 字段顺序为硬契约。
     */
    fun sign(
        timestamp: Long,
        nonce: String,
        appId: String,
        signSecret: String,
    ): String {
        require(appId.isNotBlank()) { "appId 不能为空" }
        require(signSecret.isNotBlank()) { "signSecret 不能为空" }
        require(nonce.isNotBlank()) { "nonce 不能为空" }
        // The timestamp is written as decimal digits, so ts 1700 with nonce "ab", appId "c" and
        // secret "d" gives "1700abcd"; since there are no separators, only the field order keeps
        // the fields apart.
        val plain = "$timestamp$nonce$appId$signSecret"
        return digest(plain.encodeToByteArray().let { bytes -> ByteString(*bytes) }, DigestAlgorithm.MD5)
            .toHexLowercase()
    }
}
