package com.yy.myuko.business.base.domain;

import androidx.compose.foundation.lazy.layout.i_2;

/**
 * 分页基础数据实体
 *
 * total 总记录数
 * pages 总页数
 */
public final class PageInfo {
    private final int total;
    private final int pages;

    /**
     * Neither value is checked, so zero or negative counts are stored as given.
     */
    public PageInfo(int total, int pages) {
        this.total = total;
        this.pages = pages;
    }

    public final int getPages() {
        return pages;
    }

    public final int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return i_2.j(total, pages, "PageInfo(total=", ", pages=", ")");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageInfo)) {
            return false;
        }
        PageInfo info = (PageInfo) o;
        if (total != info.total) {
            return false;
        }
        return pages == info.pages;
    }

    @Override
    public int hashCode() {
        // Combines the two with a multiplier of 31, so total=3 and pages=2 give 3*31+2=95. Keep
        // this in step with equals.
        int i = Integer.hashCode(total) * 31;
        return Integer.hashCode(pages) + i;
    }
}
