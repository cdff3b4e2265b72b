package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold;

import androidx.compose.foundation.lazy.layout.i_2;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class VideoModuleWaterfallPlacement {
    private final int column;
    private final int top;

    public VideoModuleWaterfallPlacement(int column, int top) {
        this.column = column;
        this.top = top;
    }

    public final int getColumn() {
        return this.column;
    }

    public final int getTop() {
        return this.top;
    }

    public String toString() {
        return i_2.j(this.column, this.top, "VideoModuleWaterfallPlacement(column=", ", top=", ")");
    }

    public int hashCode() {
        // Uses the usual multiply-by-31 combination, column first. For example, column 1 and top
        // 20 give 1 * 31 + 20 = 51.
        return Integer.hashCode(this.top) + (Integer.hashCode(this.column) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoModuleWaterfallPlacement)) {
            return false;
        }
        VideoModuleWaterfallPlacement videoModuleWaterfallPlacement = (VideoModuleWaterfallPlacement) obj;
        return this.column == videoModuleWaterfallPlacement.column && this.top == videoModuleWaterfallPlacement.top;
    }
}
