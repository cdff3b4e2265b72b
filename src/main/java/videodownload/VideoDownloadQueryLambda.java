/*
 * Binds a task id, an update time, a version, a key and a protocol so a protocol-info update can
 * run on a SQLiteConnection supplied later, and returns the update's result.
 */
package videodownload;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao_Impl;

import kotlin.jvm.functions.Function1;

public final class VideoDownloadQueryLambda implements Function1 {
    public final String key;
    public final String protocol;
    public final int version;
    public final long taskId;
    public final long updatedAt;

    public VideoDownloadQueryLambda(long taskId, long updatedAt, int version, String key, String protocol) {
        this.key = key;
        this.protocol = protocol;
        this.version = version;
        this.taskId = taskId;
        this.updatedAt = updatedAt;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        // The forwarding order is key, protocol, version, taskId, updatedAt, unlike the
        // constructor's taskId, updatedAt, version, key, protocol; keep both in step when changing
        // either signature.
        return VideoDownloadDao_Impl.runUpdateProtocolInfo(this.key, this.protocol, this.version, this.taskId, this.updatedAt, sQLiteConnection);
    }
}
