package com.yy.myuko.shared.data.notice.local;

import androidx.compose.ui.node.a_2;

import com.yy.myuko.shared.domain.notice.model.PopupNotice;
import com.yy.myuko.shared.domain.notice.model.PopupNoticeWatermark;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public abstract class PopupNoticeSettingsKt {
    static final Comparator<PopupNotice> localPopupNoticeTimeComparator = new a_2(6);

    /**
     * Orders notices by time, then by id, the same rule compareWatermarks applies to watermarks.
     */
    public static int compareLocalPopupNotices(PopupNotice popupNotice, PopupNotice popupNotice2) {
        return localPopupNoticeTimeComparator$lambda$0(popupNotice, popupNotice2);
    }

    // Ids that both parse as numbers compare numerically, otherwise as text.
    private static final int compareLocalNoticeIds(String left, String right) {
        Long leftNumber = StringsKt.toLongOrNull(left);
        Long rightNumber = StringsKt.toLongOrNull(right);
        if (leftNumber != null && rightNumber != null) {
            return ComparisonsKt.compareValues(leftNumber, rightNumber);
        }
        // Reached when either id is not a number, e.g. "10" against "a", which then compare as
        // text.
        return left.compareTo(right);
    }

    static final int compareWatermarks(PopupNoticeWatermark watermark, PopupNoticeWatermark watermark2) {
        Integer compareValues = ComparisonsKt.compareValues(watermark.getNoticeTime(), watermark2.getNoticeTime());
        // Equal times give no answer here, so the ids break the tie.
        if (!(compareValues.intValue() != 0)) {
            compareValues = null;
        }
        if (compareValues != null) {
            return compareValues.intValue();
        }
        return compareLocalNoticeIds(watermark.getNoticeId(), watermark2.getNoticeId());
    }

    private static final int localPopupNoticeTimeComparator$lambda$0(PopupNotice popupNotice, PopupNotice popupNotice2) {
        // Equal times fall through to the id comparison, so notices with the same time still get a
        // fixed order.
        Integer compareValues = ComparisonsKt.compareValues(popupNotice.getNoticeTime(), popupNotice2.getNoticeTime());
        if (!(compareValues.intValue() != 0)) {
            compareValues = null;
        }
        if (compareValues != null) {
            return compareValues.intValue();
        }
        return compareLocalNoticeIds(popupNotice.getId(), popupNotice2.getId());
    }
}
