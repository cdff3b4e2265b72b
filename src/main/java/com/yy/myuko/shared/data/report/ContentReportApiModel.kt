/*
 * Maps the serialized report response onto the domain result, copying every field unchanged except
 * success, which is reduced to a plain Boolean.
 */
package com.yy.myuko.shared.data.report

import com.yy.myuko.shared.domain.report.ContentReportResult

/**
 * Only an explicit true gives success true, so a missing (null) or false value both become false.
 */
fun ContentReportApiData.toDomain(): ContentReportResult {
    return ContentReportResult(
        success = success == true,
        reportStatus = reportStatus,
        blockStatus = blockStatus,
        blockFailReason = blockFailReason,
        blockedUserId = blockedUserId,
        targetType = targetType,
        targetId = targetId,
        targetAuthorId = targetAuthorId,
    )
}
