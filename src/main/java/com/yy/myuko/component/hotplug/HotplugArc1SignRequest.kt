/*
 * Carries every input the ARC1 signer needs for one request, with value equality that takes the
 * body bytes into account.
 */
package com.yy.myuko.component.hotplug

data class HotplugArc1SignRequest(
    val method: String,
    val path: String,
    val sortedQuery: String,
    val signedHeaders: Map<String, String>,
    val body: ByteArray,
    val appId: String,
    val timestampSeconds: Long,
    val nonce: String,
) {
    // 请求体按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotplugArc1SignRequest) return false
        // All eight properties take part. Without contentEquals, equal body bytes held in
        // different arrays would compare unequal, because ByteArray equality is by identity.
        return method == other.method &&
            path == other.path &&
            sortedQuery == other.sortedQuery &&
            signedHeaders == other.signedHeaders &&
            body.contentEquals(other.body) &&
            appId == other.appId &&
            timestampSeconds == other.timestampSeconds &&
            nonce == other.nonce
    }

    /**
     * Combines the same eight fields as equals, using contentHashCode for the body, so requests
     * that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + sortedQuery.hashCode()
        result = 31 * result + signedHeaders.hashCode()
        result = 31 * result + body.contentHashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + timestampSeconds.hashCode()
        result = 31 * result + nonce.hashCode()
        return result
    }
}
