package com.yy.myuko.shared.domain.notice;

import com.yy.myuko.shared.domain.notice.model.PopupNotice;
import com.yy.myuko.shared.domain.notice.model.PopupNoticeHistory;
import com.yy.myuko.shared.domain.notice.model.PopupNoticeWatermark;

import java.util.Collection;
import java.util.List;

/**
 * Keeps the watermark and presented-notice bookkeeping used to decide which fetched
 * notices have already been shown.
 */
public interface PopupNoticeHistoryStore {
    /** Reads the history state for the given fetched notice ids. */
    PopupNoticeHistory readHistory(Collection<String> liveFetchedIds);

    /** Seeds the watermark so that older notices are not treated as new. */
    void seedWatermark(PopupNoticeWatermark watermark);

    /**
     * Records [items] as presented. Returns whether the write succeeded.
     */
    boolean rememberPresented(List<PopupNotice> items);
}
