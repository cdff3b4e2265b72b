/*
 * Binds a type, a timestamp and two strings so a video cache lookup can run later on whatever
 * SQLiteConnection the caller supplies, and returns the lookup's result.
 */
package videodownload;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.business.videodownload.persistence.VideoCacheLookup_Impl;

import kotlin.jvm.functions.Function1;

public final class VideoCacheLookupLambda implements Function1 {
    public final long timestamp;
    public final int type;
    public final String key;
    public final String value;

    public VideoCacheLookupLambda(int type, long timestamp, String key, String value) {
        this.timestamp = timestamp;
        this.type = type;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // The arguments go out in the order timestamp, type, key, value, which differs from the
        // constructor's order of type before timestamp.
        return VideoCacheLookup_Impl.runCacheLookup(this.timestamp, this.type, this.key, this.value, connection);
    }
}
