package com.yy.myuko.shared.domain.notice.usecase;

import com.yy.myuko.shared.domain.notice.model.PopupNotice;
import com.yy.myuko.shared.domain.notice.model.PopupNoticeWatermark;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public abstract class SelectPopupNoticesUseCaseKt {
    /**
     * Ascending by notice time, with ties broken by id, so equal times still sort the same way.
     */
    static final Comparator<PopupNotice> domainPopupNoticeTimeComparator = SelectPopupNoticesUseCaseKt::compareNoticesByTime;

    // Numeric ids compare by value; otherwise fall back to lexical order.
    private static final int compareDomainNoticeIds(String idA, String idB) {
        Long numericA = StringsKt.toLongOrNull(idA);
        Long numericB = StringsKt.toLongOrNull(idB);
        // Numeric order applies only when both ids parse. "10" vs "a" is compared as strings,
        // while "9" vs "10" puts 9 first.
        return (numericA != null && numericB != null) ? ComparisonsKt.compareValues(numericA, numericB) : idA.compareTo(idB);
    }

    private static final int compareNoticesByTime(PopupNotice notice, PopupNotice other) {
        Integer secondary = ComparisonsKt.compareValues(notice.getNoticeTime(), other.getNoticeTime());
        // A zero result is a time tie, so the ids decide.
        Integer byTime = secondary.intValue() != 0 ? secondary : null;
        return byTime != null ? (int) byTime : compareDomainNoticeIds(notice.getId(), other.getId());
    }

    static final boolean isAfter(PopupNotice notice, PopupNoticeWatermark watermark) {
        // Strictly after. With watermark (100, "5"), notice (100, "6") is after, but (100, "5") is
        // not.
        return notice.getNoticeTime() > watermark.getNoticeTime() || (notice.getNoticeTime() == watermark.getNoticeTime() && compareDomainNoticeIds(notice.getId(), watermark.getNoticeId()) > 0);
    }
}
