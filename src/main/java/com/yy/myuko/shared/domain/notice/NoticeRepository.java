package com.yy.myuko.shared.domain.notice;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.notice.model.PopupNoticeList;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NoticeRepository {
    Object fetchPopupNotices(Continuation<? super Either<? extends DomainError, PopupNoticeList>> continuation);

    /**
     * Success carries only Unit. A DomainError on the left reports the failure.
     */
    Object markPopupNoticesRead(List<String> noticeIds, Continuation<? super Either<? extends DomainError, Unit>> continuation);
}
