package com.yy.myuko.shared.domain.profile.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 分页信息
 *
 * @property total 总记录数
 * @property pages 总页数
 */
@StabilityInferred(parameters = 1)
public final class PageInfo {
    private final long total;
    private final int pages;

    public PageInfo(long total, int pages) {
        this.total = total;
        this.pages = pages;
    }

    @Override
    public String toString() {
        return "PageInfo(total=" + total + ", pages=" + pages + ")";
    }

    /**
     * Equal only when both total and pages match, consistent with hashCode below.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageInfo)) return false;
        PageInfo o = (PageInfo) other;
        if (total != o.total) return false;
        if (pages != o.pages) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit total into an int before pages is mixed in.
        int result = Long.hashCode(total);
        result = 31 * result + Integer.hashCode(pages);
        return result;
    }
}
