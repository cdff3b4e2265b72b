/*
 * Declares pause, resume and cancel for one batch part by id, each returning a Boolean.
 */
package com.yy.myuko.shared.domain.download

interface BatchDownloadControl {
    suspend fun pauseBatchPart(partId: Long): Boolean
    suspend fun resumeBatchPart(partId: Long, restartFromBeginning: Boolean = false): Boolean
    suspend fun cancelBatchPart(partId: Long): Boolean
}
