package com.yy.myuko.shared.presentation.screen.main.home.component.ranking;

import androidx.collection.a_2;
import androidx.compose.runtime.internal.StabilityInferred;

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent;

public interface RankPagerEvent extends ComponentEvent {

    @StabilityInferred(parameters = 1)
    public final class PageSelected implements RankPagerEvent {
        private final int page;

        public PageSelected(int page) {
            this.page = page;
        }

        public String toString() {
            return a_2.k(page, "PageSelected(page=", ")");
        }

        public int hashCode() {
            return Integer.hashCode(page);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PageSelected)) {
                return false;
            }
            return page == ((PageSelected) obj).page;
        }
    }
}
