/*
 * Binds a key and two long values for a keyed update, run later on a supplied SQLiteConnection.
 * The variant picks between a progress update and a state update, and invoke returns that update's
 * result.
 */
package videodownload;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao_Impl;

import kotlin.jvm.functions.Function1;

public final class VideoDownloadStringLambda implements Function1 {
    public final int variant;
    public final String key;
    public final long first;
    public final long second;

    public VideoDownloadStringLambda(String key, long first, long second, int variant) {
        this.variant = variant;
        this.key = key;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 runs runUpdateProgressByKey; every other value runs runUpdateStateByKey. Both receive
        // key, first and second in the same order.
        switch (this.variant) {
            case 0:
                // The connection cast is repeated in each branch, so a non-SQLiteConnection
                // argument fails the same way in either branch.
                SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
                return VideoDownloadDao_Impl.runUpdateProgressByKey(this.key, this.first, this.second, sQLiteConnection);
            default:
                SQLiteConnection sQLiteConnection2 = (SQLiteConnection) obj;
                return VideoDownloadDao_Impl.runUpdateStateByKey(this.key, this.first, this.second, sQLiteConnection2);
        }
    }
}
