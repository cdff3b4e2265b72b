/*
 * Pairs a batch download task status with an optional error message, and equality, hashing and the
 * string form cover both fields.
 */
package com.yy.myuko.shared.domain.download.model

class BatchDownloadLocalState(
    val status: BatchDownloadTaskStatus,
    val errorMessage: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BatchDownloadLocalState) return false
        if (status != other.status) return false
        return errorMessage == other.errorMessage
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null errorMessage adds 0 to the hash instead of throwing, and equals still tells null
        // apart from any string.
        return 31 * result + (errorMessage?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "BatchDownloadLocalState(" +
            "status=" + status +
            ", errorMessage=" + errorMessage +
            ")"
    }
}
