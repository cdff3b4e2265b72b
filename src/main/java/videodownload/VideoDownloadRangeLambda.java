/*
 * Binds an id and a long value for one of three single-column updates, run later on a
 * SQLiteConnection the caller supplies, and returns that update's result.
 */
package videodownload;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao_Impl;

import kotlin.jvm.functions.Function1;

public final class VideoDownloadRangeLambda implements Function1 {
    /**
     * 0 updates the last-accessed value, 1 updates the downloaded bytes, and any other value, such
     * as 2 or -1, updates the task size.
     */
    public final int variant;
    public final long id;
    public final long value;

    public VideoDownloadRangeLambda(long id, long value, int variant) {
        this.variant = variant;
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                // The id and value are always passed in that order, whichever update runs.
                return VideoDownloadDao_Impl.runUpdateLastAccessed(this.id, this.value, sQLiteConnection);
            case 1:
                return VideoDownloadDao_Impl.runUpdateDownloadedBytes(this.id, this.value, sQLiteConnection);
            default:
                return VideoDownloadDao_Impl.runUpdateTaskSize(this.id, this.value, sQLiteConnection);
        }
    }
}
