package com.yy.myuko.shared.data.download

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.error.toDownloadError

internal fun DomainError.toResolveDownloadError(): DownloadError {
    // An HTTP 500 while resolving a download maps to SourceUnavailable; every other error
    // takes the general mapping.
    if (this is DomainError.Network.Http && code == 500) {
        return DownloadError.SourceUnavailable
    }
    return toDownloadError()
}
