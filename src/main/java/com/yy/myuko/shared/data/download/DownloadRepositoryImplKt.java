package com.yy.myuko.shared.data.download;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.download.error.DownloadError;
import com.yy.myuko.shared.domain.download.error.DownloadErrorKt;

public abstract class DownloadRepositoryImplKt {
    static final DownloadError toResolveDownloadError(DomainError error) {
        // An HTTP 500 while resolving a download maps to SourceUnavailable; every other error
        // takes the general mapping.
        if ((error instanceof DomainError.Network.Http) && ((DomainError.Network.Http) error).getCode() == 500) {
            return DownloadError.SourceUnavailable.INSTANCE;
        }
        return DownloadErrorKt.toDownloadError(error);
    }
}
