/*
 * Holds the outcome of a report-and-block request and derives success flags from its status
 * strings.
 */
package com.yy.myuko.shared.domain.report

data class ContentReportResult(
    val success: Boolean,
    val reportStatus: String,
    val blockStatus: String,
    val blockFailReason: String,
    val blockedUserId: String,
    val targetType: String,
    val targetId: String,
    val targetAuthorId: String
) {
    /**
     * Also requires a non-blank blocked user id, so a "success" status with an empty id yields
     * false.
     */
    val isBlockSucceeded: Boolean
        get() = blockStatus == "success" && blockedUserId.isNotBlank()

    /**
     * Requires both the success flag and a report status of "success".
     */
    val isReportSucceeded: Boolean
        get() = success && reportStatus == "success"
}
