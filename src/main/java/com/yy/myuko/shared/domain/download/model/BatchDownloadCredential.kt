/*
 * Holds a download URL with its credential expiry, given both as an absolute epoch-second time and
 * as a relative count of seconds, plus a concurrency limit and an active count. The last two are
 * private, so other code can reach them only through equality, hashing and the string form.
 * Equality compares all five fields, and hashCode folds in the same five, so equal credentials
 * always hash equally.
 */
package com.yy.myuko.shared.domain.download.model

class BatchDownloadCredential(
    val downloadUrl: String,
    val credentialExpireAtEpochSeconds: Long,
    val expiresInSeconds: Int,
    private val concurrencyLimit: Int,
    private val activeCount: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BatchDownloadCredential) return false
        if (downloadUrl != other.downloadUrl) return false
        if (credentialExpireAtEpochSeconds != other.credentialExpireAtEpochSeconds) return false
        if (expiresInSeconds != other.expiresInSeconds) return false
        if (concurrencyLimit != other.concurrencyLimit) return false
        return activeCount == other.activeCount
    }

    override fun hashCode(): Int {
        var result = downloadUrl.hashCode()
        // The Long expiry goes in through its own hashCode because the running result is an Int,
        // while the Int fields are added as they are.
        result = 31 * result + credentialExpireAtEpochSeconds.hashCode()
        result = 31 * result + expiresInSeconds
        result = 31 * result + concurrencyLimit
        return 31 * result + activeCount
    }

    override fun toString(): String {
        // The full downloadUrl is printed along with the private counts.
        return "BatchDownloadCredential(" +
            "downloadUrl=" + downloadUrl +
            ", credentialExpireAtEpochSeconds=" + credentialExpireAtEpochSeconds +
            ", expiresInSeconds=" + expiresInSeconds +
            ", concurrencyLimit=" + concurrencyLimit +
            ", activeCount=" + activeCount +
            ")"
    }
}
