package com.yy.myuko.api.secure.internal

interface AppConfigBytes {

    data class Resolved(
        val version: Int,
    )

    /**
     * Two results with the same version are equal and hash the same, so either one can stand in
     * for the other.
     */
    fun resolve(): Resolved

    /**
     * @param seedKey 解密用的原始 key
     * @param knownMtimeMs 已知 mtime 毫秒数
     */
    fun deriveCandidateKeys(seedKey: String, knownMtimeMs: Long): List<ByteArray>
}
