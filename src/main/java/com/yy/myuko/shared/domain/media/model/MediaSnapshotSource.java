/*
 * Media snapshot sources, each carrying a rank; DETAIL alone ranks 2, the others 1.
 */
package com.yy.myuko.shared.domain.media.model;

public enum MediaSnapshotSource {
    HISTORY(1),
    LEGACY(1),
    HOME(1),
    DETAIL(2);

    private final int rank;

    private MediaSnapshotSource(int rank) {
        this.rank = rank;
    }

    public final int getRank() {
        return this.rank;
    }
}
